/*
 * Assigns each of the fragment's bound view fields by looking up its id in the source through the
 * Finder, and clears those fields again in unbind. The constructor does every lookup at once. The
 * source must contain a view for every listed id, of the listed type, or binding fails with an
 * error that names the field. unbind can succeed once, because it drops its target reference at
 * the end.
 */
package at.garrador.jagdverband.jagdverband.huntables;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AnimalTypeDetailFragment_ViewBinding<T extends AnimalTypeDetailFragment> implements Unbinder {
  /**
   * The fragment whose fields were set. It is null after unbind, which marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * source is the object handed to ButterKnife.bind; in this program that is the layout the
   * fragment inflates in onCreateView. The lookups run in field order, and the first missing view
   * stops the binding with an error.
   */
  public AnimalTypeDetailFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view to the given class. The quoted field name
    // appears only in the error message when the view is missing or has the wrong type.
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_animaltype_name, "field 'tvName'", TextView.class);
    target.tvLatName = finder.findRequiredViewAsType(source, R.id.tv_animaltype_detail_lat_name, "field 'tvLatName'", TextView.class);
    target.tvLatNameKey = finder.findRequiredViewAsType(source, R.id.tv_animaltype_detail_lat_name_key, "field 'tvLatNameKey'", TextView.class);
    // Spacers and the sound separator are declared as plain View, so they use findRequiredView
    // without a cast.
    target.tvLatNameSpacer = finder.findRequiredView(source, R.id.tv_animaltype_detail_lat_name_spacer, "field 'tvLatNameSpacer'");
    target.tvOffspring = finder.findRequiredViewAsType(source, R.id.tv_animaltype_detail_offspring, "field 'tvOffspring'", TextView.class);
    target.tvOffspringKey = finder.findRequiredViewAsType(source, R.id.tv_animaltype_detail_offspring_key, "field 'tvOffspringKey'", TextView.class);
    target.tvOffspringSpacer = finder.findRequiredView(source, R.id.tv_animaltype_detail_offspring_spacer, "field 'tvOffspringSpacer'");
    target.tvDescription = finder.findRequiredViewAsType(source, R.id.tv_animaltype_detail_description, "field 'tvDescription'", TextView.class);
    target.tvDescriptionKey = finder.findRequiredViewAsType(source, R.id.tv_animaltype_detail_description_key, "field 'tvDescriptionKey'", TextView.class);
    target.tvDescriptionSpacer = finder.findRequiredView(source, R.id.tv_animaltype_detail_description_spacer, "field 'tvDescriptionSpacer'");
    target.tvHabitat = finder.findRequiredViewAsType(source, R.id.tv_animaltype_detail_habitat, "field 'tvHabitat'", TextView.class);
    target.tvHabitatKey = finder.findRequiredViewAsType(source, R.id.tv_animaltype_detail_habitat_key, "field 'tvHabitatKey'", TextView.class);
    target.tvHabitatSpacer = finder.findRequiredView(source, R.id.tv_animaltype_detail_habitat_spacer, "field 'tvHabitatSpacer'");
    target.tvNutrition = finder.findRequiredViewAsType(source, R.id.tv_animaltype_detail_nutrition, "field 'tvNutrition'", TextView.class);
    target.tvNutritionKey = finder.findRequiredViewAsType(source, R.id.tv_animaltype_detail_nutrition_key, "field 'tvNutritionKey'", TextView.class);
    target.tvNutritionSpacer = finder.findRequiredView(source, R.id.tv_animaltype_detail_nutrition_spacer, "field 'tvNutritionSpacer'");
    target.tvPropagation = finder.findRequiredViewAsType(source, R.id.tv_animaltype_detail_propagation, "field 'tvPropagation'", TextView.class);
    target.tvPropagationKey = finder.findRequiredViewAsType(source, R.id.tv_animaltype_detail_propagation_key, "field 'tvPropagationKey'", TextView.class);
    target.tvPropagationSpacer = finder.findRequiredView(source, R.id.tv_animaltype_detail_propagation_spacer, "field 'tvPropagationSpacer'");
    target.ivImage = finder.findRequiredViewAsType(source, R.id.iv_animaltype_detail_image, "field 'ivImage'", ImageView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.pb_animaltype_detail_progress, "field 'progressBar'", ProgressBar.class);
    // The arrows are cast to FloatingActionButton, so the layout must declare them as that class
    // or a subclass for the fragment's hide and show calls to work.
    target.fabLeft = finder.findRequiredViewAsType(source, R.id.fab_left, "field 'fabLeft'", FloatingActionButton.class);
    target.fabRight = finder.findRequiredViewAsType(source, R.id.fab_right, "field 'fabRight'", FloatingActionButton.class);
    target.ivPlaySound = finder.findRequiredViewAsType(source, R.id.iv_animaltype_detail_sound_btn, "field 'ivPlaySound'", ImageView.class);
    target.soundProgressBar = finder.findRequiredViewAsType(source, R.id.pb_animaltype_detail_sound_progress, "field 'soundProgressBar'", ProgressBar.class);
    target.tvSound = finder.findRequiredViewAsType(source, R.id.tv_animaltype_detail_sound, "field 'tvSound'", TextView.class);
    target.tvSoundHeader = finder.findRequiredViewAsType(source, R.id.tv_animaltype_detail_sound_header, "field 'tvSoundHeader'", TextView.class);
    target.vSoundSeperation = finder.findRequiredView(source, R.id.animaltype_detail_sound_seperation, "field 'vSoundSeperation'");
    target.tvVerordnungText = finder.findRequiredViewAsType(source, R.id.tv_animaltype_detail_verordnung_name, "field 'tvVerordnungText'", TextView.class);
    target.llVerordnung = finder.findRequiredViewAsType(source, R.id.ll_verordnung, "field 'llVerordnung'", LinearLayout.class);
    target.ivVerordnung = finder.findRequiredViewAsType(source, R.id.iv_animaltype_detail_verordnung, "field 'ivVerordnung'", ImageView.class);
  }

  /**
   * Drops every view reference held by the fragment, clearing the fields in the same order the
   * constructor assigned them.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each Unbinder may be used once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvLatName = null;
    target.tvLatNameKey = null;
    target.tvLatNameSpacer = null;
    target.tvOffspring = null;
    target.tvOffspringKey = null;
    target.tvOffspringSpacer = null;
    target.tvDescription = null;
    target.tvDescriptionKey = null;
    target.tvDescriptionSpacer = null;
    target.tvHabitat = null;
    target.tvHabitatKey = null;
    target.tvHabitatSpacer = null;
    target.tvNutrition = null;
    target.tvNutritionKey = null;
    target.tvNutritionSpacer = null;
    target.tvPropagation = null;
    target.tvPropagationKey = null;
    target.tvPropagationSpacer = null;
    target.ivImage = null;
    target.progressBar = null;
    target.fabLeft = null;
    target.fabRight = null;
    target.ivPlaySound = null;
    target.soundProgressBar = null;
    target.tvSound = null;
    target.tvSoundHeader = null;
    target.vSoundSeperation = null;
    target.tvVerordnungText = null;
    target.llVerordnung = null;
    target.ivVerordnung = null;

    // Clearing target last is what makes the check above fire on any later call.
    this.target = null;
  }
}
