/*
 * Fills the fourteen view fields of a WildunfallActivity from its layout and clears them again.
 * The constructor finds each view in source by resource id through the Finder, requiring it to
 * exist and to have the stated type, and writes it into the target. unbind nulls the same fourteen
 * fields and then the held target, so later use of those fields in the activity sees null.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.widget.ProgressBar;
import android.widget.Spinner;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.fonts.CustomButton;
import at.garrador.jagdverband.jagdverband.fonts.CustomEditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class WildunfallActivity_ViewBinding<T extends WildunfallActivity> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; unbind uses the null value to detect a
   * repeated call.
   */
  protected T target;

  /**
   * The quoted field names are passed to findRequiredViewAsType along with each id and type, to
   * describe a view that is missing or of another type.
   */
  public WildunfallActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.progressBar3 = finder.findRequiredViewAsType(source, R.id.progressBar3, "field 'progressBar3'", ProgressBar.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomEditText.class);
    target.nachname = finder.findRequiredViewAsType(source, R.id.nachname, "field 'nachname'", CustomEditText.class);
    target.jagdnr = finder.findRequiredViewAsType(source, R.id.jagdnr, "field 'jagdnr'", CustomEditText.class);
    target.btn_map = finder.findRequiredViewAsType(source, R.id.btn_map, "field 'btn_map'", CustomButton.class);
    target.btn_senddata = finder.findRequiredViewAsType(source, R.id.btn_senddata, "field 'btn_senddata'", CustomButton.class);
    target.et_date = finder.findRequiredViewAsType(source, R.id.et_date, "field 'et_date'", CustomEditText.class);
    target.et_time = finder.findRequiredViewAsType(source, R.id.et_time, "field 'et_time'", CustomEditText.class);
    target.et_pos_lat = finder.findRequiredViewAsType(source, R.id.et_pos_lat, "field 'et_pos_lat'", CustomEditText.class);
    target.et_pos_long = finder.findRequiredViewAsType(source, R.id.et_pos_long, "field 'et_pos_long'", CustomEditText.class);
    target.et_bemerkung = finder.findRequiredViewAsType(source, R.id.et_bemerkung, "field 'et_bemerkung'", CustomEditText.class);
    target.et_jagdgebiet = finder.findRequiredViewAsType(source, R.id.et_jagdgebiet, "field 'et_jagdgebiet'", CustomEditText.class);
    target.wildart_first = finder.findRequiredViewAsType(source, R.id.wildart_first, "field 'wildart_first'", Spinner.class);
    target.wildart_second = finder.findRequiredViewAsType(source, R.id.wildart_second, "field 'wildart_second'", Spinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar3 = null;
    target.name = null;
    target.nachname = null;
    target.jagdnr = null;
    target.btn_map = null;
    target.btn_senddata = null;
    target.et_date = null;
    target.et_time = null;
    target.et_pos_lat = null;
    target.et_pos_long = null;
    target.et_bemerkung = null;
    target.et_jagdgebiet = null;
    target.wildart_first = null;
    target.wildart_second = null;

    // Dropping the reference releases this object's hold on the activity and makes any further
    // unbind call fail above.
    this.target = null;
  }
}
