/*
 * Connects the view fields of a QuizQuestionFragment to the views of its inflated layout, and
 * clears them again later. The constructor looks up every view by its resource id in the given
 * source and stores it in the fragment's package-private field, so the fragment can use the fields
 * right after binding. unbind sets the same fields back to null and drops its reference to the
 * fragment. Each binding can therefore be unbound once only.
 */
package at.garrador.jagdverband.jagdverband.quiz;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class QuizQuestionFragment_ViewBinding<T extends QuizQuestionFragment> implements Unbinder {
  /**
   * The bound fragment. It becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  public QuizQuestionFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType fails when the id is absent from the layout
    // or the view is not of the given class. The quoted field name describes the failing field in
    // that case. The order of lookups does not matter, since each one writes a separate field.
    target.mNumberTv = finder.findRequiredViewAsType(source, R.id.tv_quiz_question_number, "field 'mNumberTv'", TextView.class);
    target.mQuestionTv = finder.findRequiredViewAsType(source, R.id.tv_quiz_question_question, "field 'mQuestionTv'", TextView.class);
    target.mAnswerAContainer = finder.findRequiredViewAsType(source, R.id.ll_quiz_answer_a_container, "field 'mAnswerAContainer'", LinearLayout.class);
    target.mAnswerAText = finder.findRequiredViewAsType(source, R.id.tv_quiz_answer_a, "field 'mAnswerAText'", TextView.class);
    target.mAnswerAIcon = finder.findRequiredViewAsType(source, R.id.iv_quiz_answer_a_icon, "field 'mAnswerAIcon'", ImageView.class);
    target.mAnswerBContainer = finder.findRequiredViewAsType(source, R.id.ll_quiz_answer_b_container, "field 'mAnswerBContainer'", LinearLayout.class);
    target.mAnswerBText = finder.findRequiredViewAsType(source, R.id.tv_quiz_answer_b, "field 'mAnswerBText'", TextView.class);
    target.mAnswerBIcon = finder.findRequiredViewAsType(source, R.id.iv_quiz_answer_b_icon, "field 'mAnswerBIcon'", ImageView.class);
    target.mAnswerCContainer = finder.findRequiredViewAsType(source, R.id.ll_quiz_answer_c_container, "field 'mAnswerCContainer'", LinearLayout.class);
    target.mAnswerCText = finder.findRequiredViewAsType(source, R.id.tv_quiz_answer_c, "field 'mAnswerCText'", TextView.class);
    target.mAnswerCIcon = finder.findRequiredViewAsType(source, R.id.iv_quiz_answer_c_icon, "field 'mAnswerCIcon'", ImageView.class);
    target.mAnswerDContainer = finder.findRequiredViewAsType(source, R.id.ll_quiz_answer_d_container, "field 'mAnswerDContainer'", LinearLayout.class);
    target.mAnswerDText = finder.findRequiredViewAsType(source, R.id.tv_quiz_answer_d, "field 'mAnswerDText'", TextView.class);
    target.mAnswerDIcon = finder.findRequiredViewAsType(source, R.id.iv_quiz_answer_d_icon, "field 'mAnswerDIcon'", ImageView.class);
    target.mAnswerEContainer = finder.findRequiredViewAsType(source, R.id.ll_quiz_answer_e_container, "field 'mAnswerEContainer'", LinearLayout.class);
    target.mAnswerEText = finder.findRequiredViewAsType(source, R.id.tv_quiz_answer_e, "field 'mAnswerEText'", TextView.class);
    target.mAnswerEIcon = finder.findRequiredViewAsType(source, R.id.iv_quiz_answer_e_icon, "field 'mAnswerEIcon'", ImageView.class);
    target.mAnswerFContainer = finder.findRequiredViewAsType(source, R.id.ll_quiz_answer_f_container, "field 'mAnswerFContainer'", LinearLayout.class);
    target.mAnswerFText = finder.findRequiredViewAsType(source, R.id.tv_quiz_answer_f, "field 'mAnswerFText'", TextView.class);
    target.mAnswerFIcon = finder.findRequiredViewAsType(source, R.id.iv_quiz_answer_f_icon, "field 'mAnswerFIcon'", ImageView.class);
    target.mAnswerGContainer = finder.findRequiredViewAsType(source, R.id.ll_quiz_answer_g_container, "field 'mAnswerGContainer'", LinearLayout.class);
    target.mAnswerGText = finder.findRequiredViewAsType(source, R.id.tv_quiz_answer_g, "field 'mAnswerGText'", TextView.class);
    target.mAnswerGIcon = finder.findRequiredViewAsType(source, R.id.iv_quiz_answer_g_icon, "field 'mAnswerGIcon'", ImageView.class);
    target.mNextBtn = finder.findRequiredViewAsType(source, R.id.btn_quiz_next, "field 'mNextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field releases the views. The fragment's code must not use these fields after
    // unbind.
    target.mNumberTv = null;
    target.mQuestionTv = null;
    target.mAnswerAContainer = null;
    target.mAnswerAText = null;
    target.mAnswerAIcon = null;
    target.mAnswerBContainer = null;
    target.mAnswerBText = null;
    target.mAnswerBIcon = null;
    target.mAnswerCContainer = null;
    target.mAnswerCText = null;
    target.mAnswerCIcon = null;
    target.mAnswerDContainer = null;
    target.mAnswerDText = null;
    target.mAnswerDIcon = null;
    target.mAnswerEContainer = null;
    target.mAnswerEText = null;
    target.mAnswerEIcon = null;
    target.mAnswerFContainer = null;
    target.mAnswerFText = null;
    target.mAnswerFIcon = null;
    target.mAnswerGContainer = null;
    target.mAnswerGText = null;
    target.mAnswerGIcon = null;
    target.mNextBtn = null;

    // Cleared last, so that the state check above catches repeated calls.
    this.target = null;
  }
}
