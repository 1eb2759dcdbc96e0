/*
 * Connects the views of the hunting card screen to HuntingCardActivity's fields and later detaches
 * them. The constructor looks up each view by its resource ID in the given source and writes it
 * into the matching field of the target. unbind then sets every one of those fields back to null
 * and drops the target reference, so a binding can be cleared only once.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

@SuppressWarnings("unchecked")
public class HuntingCardActivity_ViewBinding<T extends HuntingCardActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the bindings are already cleared, which
   * is what unbind checks before doing anything.
   */
  protected T target;

  /**
   * Each findRequiredViewAsType call resolves an ID inside source and casts it to the given class;
   * the quoted field name is used in the error raised when the view is absent or of another type.
   * Because every lookup is required, a layout lacking any one of these IDs makes binding fail.
   */
  public HuntingCardActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Text fields come first; the ImageView, Button, LinearLayout and ProgressBar lookups further
    // down pass their own class so the cast matches the field's type.
    target.txt_valid = finder.findRequiredViewAsType(source, R.id.txt_valid, "field 'txt_valid'", TextView.class);
    target.txt_lastname_jagdkarte = finder.findRequiredViewAsType(source, R.id.txt_lastname_jagdkarte, "field 'txt_lastname_jagdkarte'", TextView.class);
    target.txt_lastname = finder.findRequiredViewAsType(source, R.id.txt_lastname, "field 'txt_lastname'", TextView.class);
    target.txt_firstname_jagdkarte = finder.findRequiredViewAsType(source, R.id.txt_firstname_jagdkarte, "field 'txt_firstname_jagdkarte'", TextView.class);
    target.txt_firstname = finder.findRequiredViewAsType(source, R.id.txt_firstname, "field 'txt_firstname'", TextView.class);
    target.txt_title = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_birthday_jagdkarte = finder.findRequiredViewAsType(source, R.id.txt_birthday_jagdkarte, "field 'txt_birthday_jagdkarte'", TextView.class);
    target.txt_birthday = finder.findRequiredViewAsType(source, R.id.txt_birthday, "field 'txt_birthday'", TextView.class);
    target.txt_card_number_jagdkarte = finder.findRequiredViewAsType(source, R.id.txt_card_number_jagdkarte, "field 'txt_card_number_jagdkarte'", TextView.class);
    target.txt_card_number = finder.findRequiredViewAsType(source, R.id.txt_card_number, "field 'txt_card_number'", TextView.class);
    target.img_profileView = finder.findRequiredViewAsType(source, R.id.img_profileView, "field 'img_profileView'", ImageView.class);
    target.tv_verwendungszweck = finder.findRequiredViewAsType(source, R.id.tv_verwendungszweck, "field 'tv_verwendungszweck'", TextView.class);
    target.txt_lastCardUpdate = finder.findRequiredViewAsType(source, R.id.txt_lastCardUpdate, "field 'txt_lastCardUpdate'", TextView.class);
    target.btn_updateCard = finder.findRequiredViewAsType(source, R.id.btn_updateCard, "field 'btn_updateCard'", Button.class);
    target.tv_betrag = finder.findRequiredViewAsType(source, R.id.tv_betrag, "field 'tv_betrag'", TextView.class);
    target.txt_vb = finder.findRequiredViewAsType(source, R.id.txt_vb, "field 'txt_vb'", TextView.class);
    target.txt_jkabg = finder.findRequiredViewAsType(source, R.id.txt_jkabg, "field 'txt_jkabg'", TextView.class);
    target.txt_mitglied = finder.findRequiredViewAsType(source, R.id.txt_mitglied, "field 'txt_mitglied'", TextView.class);
    target.txt_schB = finder.findRequiredViewAsType(source, R.id.txt_schB, "field 'txt_schB'", TextView.class);
    target.txt_schF = finder.findRequiredViewAsType(source, R.id.txt_schF, "field 'txt_schF'", TextView.class);
    target.txt_schFFW = finder.findRequiredViewAsType(source, R.id.txt_schFFW, "field 'txt_schFFW'", TextView.class);
    // These two LinearLayouts are bound as whole containers so the activity can show or hide
    // grouped content at once.
    target.add_noe_layout = finder.findRequiredViewAsType(source, R.id.add_noe_layout, "field 'add_noe_layout'", LinearLayout.class);
    target.ll_jagdkartenansicht = finder.findRequiredViewAsType(source, R.id.ll_jagdkartenansicht, "field 'll_jagdkartenansicht'", LinearLayout.class);
    target.btn_zahlschein = finder.findRequiredViewAsType(source, R.id.btn_zahlschein, "field 'btn_zahlschein'", Button.class);
    target.btn_bestaetigung = finder.findRequiredViewAsType(source, R.id.btn_bestaetigung, "field 'btn_bestaetigung'", Button.class);
    target.progressBar2 = finder.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
  }

  /**
   * Must only follow a successful construction; a second call finds target null and throws
   * IllegalStateException instead of clearing again.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here so the activity no longer holds references
    // to the views after unbinding.
    target.txt_valid = null;
    target.txt_lastname_jagdkarte = null;
    target.txt_lastname = null;
    target.txt_firstname_jagdkarte = null;
    target.txt_firstname = null;
    target.txt_title = null;
    target.txt_birthday_jagdkarte = null;
    target.txt_birthday = null;
    target.txt_card_number_jagdkarte = null;
    target.txt_card_number = null;
    target.img_profileView = null;
    target.tv_verwendungszweck = null;
    target.txt_lastCardUpdate = null;
    target.btn_updateCard = null;
    target.tv_betrag = null;
    target.txt_vb = null;
    target.txt_jkabg = null;
    target.txt_mitglied = null;
    target.txt_schB = null;
    target.txt_schF = null;
    target.txt_schFFW = null;
    target.add_noe_layout = null;
    target.ll_jagdkartenansicht = null;
    target.btn_zahlschein = null;
    target.btn_bestaetigung = null;
    target.progressBar2 = null;

    // target is cleared last, after all fields, so it serves as the marker that this binding is
    // used up.
    this.target = null;
  }
}
