/*
 * Connects the question screen's fields to their views. The constructor looks up each view by its
 * resource id in the given source through the Finder, checks that it has the named type and stores
 * it in the matching field of the target. unbind sets every one of those fields back to null. The
 * fragment can use the fields only between these two calls, and unbind works only once.
 */
package at.garrador.jagdverband.jagdverband.ansprechhilfe;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class AnsprechhilfeQuestionFragment_ViewBinding<T extends AnsprechhilfeQuestionFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is a required one, so a layout that lacks one of these ids, or holds a view of
   * another type there, stops binding with an exception whose message carries the quoted field
   * name. The fields are set in this order, so those before a failing id are already filled when
   * it throws.
   */
  public AnsprechhilfeQuestionFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRightWrongImg = finder.findRequiredViewAsType(source, R.id.iv_quiz_solution_wrong, "field 'mRightWrongImg'", ImageView.class);
    target.mNumberTv = finder.findRequiredViewAsType(source, R.id.tv_quiz_question_number, "field 'mNumberTv'", TextView.class);
    target.mQuestionTv = finder.findRequiredViewAsType(source, R.id.tv_quiz_question_question, "field 'mQuestionTv'", TextView.class);
    target.mButtonText = finder.findRequiredViewAsType(source, R.id.tv_quiz_next_btn, "field 'mButtonText'", TextView.class);
    target.llAnswers = finder.findRequiredViewAsType(source, R.id.ll_answers, "field 'llAnswers'", LinearLayout.class);
    target.editTextNumber = finder.findRequiredViewAsType(source, R.id.editTextNumber, "field 'editTextNumber'", EditText.class);
    target.mAnswerAContainer = finder.findRequiredViewAsType(source, R.id.ll_quiz_answer_a_container, "field 'mAnswerAContainer'", LinearLayout.class);
    target.mAnswerAText = finder.findRequiredViewAsType(source, R.id.tv_quiz_answer_a, "field 'mAnswerAText'", TextView.class);
    target.mAnswerAIcon = finder.findRequiredViewAsType(source, R.id.iv_quiz_answer_a_icon, "field 'mAnswerAIcon'", ImageView.class);
    target.mAnswerBContainer = finder.findRequiredViewAsType(source, R.id.ll_quiz_answer_b_container, "field 'mAnswerBContainer'", LinearLayout.class);
    target.mAnswerBText = finder.findRequiredViewAsType(source, R.id.tv_quiz_answer_b, "field 'mAnswerBText'", TextView.class);
    target.mAnswerBIcon = finder.findRequiredViewAsType(source, R.id.iv_quiz_answer_b_icon, "field 'mAnswerBIcon'", ImageView.class);
    target.mAnswerCContainer = finder.findRequiredViewAsType(source, R.id.ll_quiz_answer_c_container, "field 'mAnswerCContainer'", LinearLayout.class);
    target.mAnswerCText = finder.findRequiredViewAsType(source, R.id.tv_quiz_answer_c, "field 'mAnswerCText'", TextView.class);
    target.mAnswerCIcon = finder.findRequiredViewAsType(source, R.id.iv_quiz_answer_c_icon, "field 'mAnswerCIcon'", ImageView.class);
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.ivIconLeft = finder.findRequiredViewAsType(source, R.id.ivIconLeft, "field 'ivIconLeft'", ImageView.class);
    target.ivIconRight = finder.findRequiredViewAsType(source, R.id.ivIconRight, "field 'ivIconRight'", ImageView.class);
    target.mNextBtnAbove = finder.findRequiredViewAsType(source, R.id.tv_quiz_next_ll, "field 'mNextBtnAbove'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and all the clears below work on the same reference. A
    // second unbind finds the field null and throws instead of clearing twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRightWrongImg = null;
    target.mNumberTv = null;
    target.mQuestionTv = null;
    target.mButtonText = null;
    target.llAnswers = null;
    target.editTextNumber = null;
    target.mAnswerAContainer = null;
    target.mAnswerAText = null;
    target.mAnswerAIcon = null;
    target.mAnswerBContainer = null;
    target.mAnswerBText = null;
    target.mAnswerBIcon = null;
    target.mAnswerCContainer = null;
    target.mAnswerCText = null;
    target.mAnswerCIcon = null;
    target.ivHeader = null;
    target.ivIconLeft = null;
    target.ivIconRight = null;
    target.mNextBtnAbove = null;

    // Dropping the target last means the binding object no longer holds the fragment, and it is
    // what makes a repeated unbind throw above.
    this.target = null;
  }
}
