/*
 * Looks up each of the six views QuizFinishedFragment needs in the source by resource id, checks
 * its type and stores it in the matching field. unbind sets all six fields back to null.
 * findRequiredViewAsType raises an error naming the field when a view is missing or of another
 * type, so a layout lacking any of these ids fails at binding rather than at first use.
 */
package at.garrador.jagdverband.jagdverband.quiz;

import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.fonts.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class QuizFinishedFragment_ViewBinding<T extends QuizFinishedFragment> implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as spent.
   */
  protected T target;

  public QuizFinishedFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTextCnt = finder.findRequiredViewAsType(source, R.id.tv_quiz_finished_cnt_text, "field 'mTextCnt'", TextView.class);
    target.tv_quiz_finished_max_cnt_text = finder.findRequiredViewAsType(source, R.id.tv_quiz_finished_max_cnt_text, "field 'tv_quiz_finished_max_cnt_text'", TextView.class);
    target.mNextBtn = finder.findRequiredViewAsType(source, R.id.btn_quiz_finished_next, "field 'mNextBtn'", Button.class);
    target.mAgainBtn = finder.findRequiredViewAsType(source, R.id.btn_quiz_finished_again, "field 'mAgainBtn'", Button.class);
    target.txt_quiz_top15_header = finder.findRequiredViewAsType(source, R.id.txt_quiz_top15_header, "field 'txt_quiz_top15_header'", CustomTextView.class);
    target.table_quiz_top15 = finder.findRequiredViewAsType(source, R.id.table_quiz_top15, "field 'table_quiz_top15'", TableLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextCnt = null;
    target.tv_quiz_finished_max_cnt_text = null;
    target.mNextBtn = null;
    target.mAgainBtn = null;
    target.txt_quiz_top15_header = null;
    target.table_quiz_top15 = null;

    this.target = null;
  }
}
