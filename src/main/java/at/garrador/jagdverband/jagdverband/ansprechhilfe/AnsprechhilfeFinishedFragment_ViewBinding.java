/*
 * Connects AnsprechhilfeFinishedFragment's view fields to views in the inflated layout and clears
 * them again. The constructor looks up each of the six views by ID in source through
 * findRequiredViewAsType, passes the field name for its message, and assigns the view to the
 * target's field. unbind nulls those fields and then drops the target, so a second unbind call
 * throws.
 */
package at.garrador.jagdverband.jagdverband.ansprechhilfe;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.fonts.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class AnsprechhilfeFinishedFragment_ViewBinding<T extends AnsprechhilfeFinishedFragment> implements Unbinder {
  protected T target;

  public AnsprechhilfeFinishedFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each ID must exist in the layout as the stated type; the field names here must match the
    // fragment's package-visible fields.
    target.mTextCnt = finder.findRequiredViewAsType(source, R.id.tv_quiz_finished_cnt_text, "field 'mTextCnt'", TextView.class);
    target.mNextBtn = finder.findRequiredViewAsType(source, R.id.btn_quiz_finished_next, "field 'mNextBtn'", Button.class);
    target.mAgainBtn = finder.findRequiredViewAsType(source, R.id.btn_quiz_finished_again, "field 'mAgainBtn'", Button.class);
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar4, "field 'progressBar'", ProgressBar.class);
    target.tvDescription = finder.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTextCnt = null;
    target.mNextBtn = null;
    target.mAgainBtn = null;
    target.ivHeader = null;
    target.progressBar = null;
    target.tvDescription = null;

    // Dropping the target last marks this binding as used, which the null check above then
    // detects.
    this.target = null;
  }
}
