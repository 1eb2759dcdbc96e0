/*
 * Binds the views of an InsuranceActivity layout to its fields and later clears them. The
 * constructor looks up sixteen views by resource ID through the given Finder and assigns each one,
 * cast to its expected type, to a field of the target. unbind sets the same sixteen fields back to
 * null and drops the target reference, so each binding can be unbound only once.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class InsuranceActivity_ViewBinding<T extends InsuranceActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * Each lookup throws instead of leaving a field null when the ID is missing from source or the
   * view has another type; the quoted field description is what ButterKnife puts in that error
   * message.
   */
  public InsuranceActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.insurance_scollview = finder.findRequiredViewAsType(source, R.id.insurance_scollview, "field 'insurance_scollview'", ScrollView.class);
    target.txt_hunting_liability = finder.findRequiredViewAsType(source, R.id.txt_hunting_liability, "field 'txt_hunting_liability'", LinearLayout.class);
    target.txt_hunting_liability_header = finder.findRequiredViewAsType(source, R.id.txt_hunting_liability_header, "field 'txt_hunting_liability_header'", TextView.class);
    target.txt_legal_costs = finder.findRequiredViewAsType(source, R.id.txt_legal_costs, "field 'txt_legal_costs'", LinearLayout.class);
    target.txt_legal_costs_header = finder.findRequiredViewAsType(source, R.id.txt_legal_costs_header, "field 'txt_legal_costs_header'", TextView.class);
    target.txt_accident = finder.findRequiredViewAsType(source, R.id.txt_accident, "field 'txt_accident'", LinearLayout.class);
    target.txt_accident_header = finder.findRequiredViewAsType(source, R.id.txt_accident_header, "field 'txt_accident_header'", TextView.class);
    target.txt_gundog = finder.findRequiredViewAsType(source, R.id.txt_gundog, "field 'txt_gundog'", TextView.class);
    target.txt_gundog_header = finder.findRequiredViewAsType(source, R.id.txt_gundog_header, "field 'txt_gundog_header'", TextView.class);
    target.txt_insurance = finder.findRequiredViewAsType(source, R.id.txt_insurance, "field 'txt_insurance'", TextView.class);
    target.txt_insurance_header = finder.findRequiredViewAsType(source, R.id.txt_insurance_header, "field 'txt_insurance_header'", TextView.class);
    target.txt_mitgliedskarte = finder.findRequiredViewAsType(source, R.id.txt_mitgliedskarte, "field 'txt_mitgliedskarte'", TextView.class);
    target.txt_mitgliedskarte_header = finder.findRequiredViewAsType(source, R.id.txt_mitgliedskarte_header, "field 'txt_mitgliedskarte_header'", TextView.class);
    target.img_logo = finder.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
    target.ll_only_noe = finder.findRequiredViewAsType(source, R.id.ll_only_noe, "field 'll_only_noe'", LinearLayout.class);
    target.ll_only_ooe_and_noe = finder.findRequiredViewAsType(source, R.id.ll_only_ooe_and_noe, "field 'll_only_ooe_and_noe'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails loudly here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its references to the view hierarchy once it is
    // torn down.
    target.insurance_scollview = null;
    target.txt_hunting_liability = null;
    target.txt_hunting_liability_header = null;
    target.txt_legal_costs = null;
    target.txt_legal_costs_header = null;
    target.txt_accident = null;
    target.txt_accident_header = null;
    target.txt_gundog = null;
    target.txt_gundog_header = null;
    target.txt_insurance = null;
    target.txt_insurance_header = null;
    target.txt_mitgliedskarte = null;
    target.txt_mitgliedskarte_header = null;
    target.img_logo = null;
    target.ll_only_noe = null;
    target.ll_only_ooe_and_noe = null;

    // Clearing the target is what the null check above relies on to reject a repeated unbind.
    this.target = null;
  }
}
