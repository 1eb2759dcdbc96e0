/*
 * Connects the question fragment's view fields to its inflated layout and disconnects them again.
 * The constructor looks up each of the fourteen views by resource ID and casts it to its field's
 * type. unbind sets those same fields to null and then drops its own reference to the fragment, so
 * each binding can be cleared exactly once.
 */
package at.garrador.jagdverband.jagdverband.calculateDeerAge;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class CalculateDeerAgeQuestionFragment_ViewBinding<T extends at.garrador.jagdverband.jagdverband.calculateDeerAge.CalculateDeerAgeQuestionFragment> implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; a null value marks a binding that has already
   * been cleared.
   */
  protected T target;

  /**
   * Runs when ButterKnife.bind is called from the fragment's onCreateView, so the fields are only
   * usable after that point and before unbind.
   */
  public CalculateDeerAgeQuestionFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The fragment's fields are package-private, which lets this same-package class assign them
    // directly; the quoted field name appears in the error ButterKnife raises if the ID is missing
    // or the view has another type.
    target.mNumberTv = finder.findRequiredViewAsType(source, R.id.tv_calculate_deer_age_question_number, "field 'mNumberTv'", TextView.class);
    target.mQuestionIv = finder.findRequiredViewAsType(source, R.id.iv_calculate_deer_age, "field 'mQuestionIv'", ImageView.class);
    target.mQuestionTv = finder.findRequiredViewAsType(source, R.id.tv_calculate_deer_age_question_text, "field 'mQuestionTv'", TextView.class);
    target.mPreviousBtn = finder.findRequiredViewAsType(source, R.id.tv_calculate_deer_age_previous_btn, "field 'mPreviousBtn'", TextView.class);
    target.mPreviousBtnIcon = finder.findRequiredViewAsType(source, R.id.iv_calculate_deer_age_previous_btn, "field 'mPreviousBtnIcon'", ImageView.class);
    target.mFirstAnswerRow = finder.findRequiredViewAsType(source, R.id.ll_calculate_deer_age_answer_row1, "field 'mFirstAnswerRow'", LinearLayout.class);
    target.mSecondAnswerRow = finder.findRequiredViewAsType(source, R.id.ll_calculate_deer_age_answer_row2, "field 'mSecondAnswerRow'", LinearLayout.class);
    target.mThirdAnswerRow = finder.findRequiredViewAsType(source, R.id.ll_calculate_deer_age_answer_row3, "field 'mThirdAnswerRow'", LinearLayout.class);
    target.mFirstAnswer = finder.findRequiredViewAsType(source, R.id.iv_calculate_deer_age_answer1, "field 'mFirstAnswer'", ImageView.class);
    target.mSecondAnswer = finder.findRequiredViewAsType(source, R.id.iv_calculate_deer_age_answer2, "field 'mSecondAnswer'", ImageView.class);
    target.mThirdAnswer = finder.findRequiredViewAsType(source, R.id.iv_calculate_deer_age_answer3, "field 'mThirdAnswer'", ImageView.class);
    target.mFourthAnswer = finder.findRequiredViewAsType(source, R.id.iv_calculate_deer_age_answer4, "field 'mFourthAnswer'", ImageView.class);
    target.mFifthAnswer = finder.findRequiredViewAsType(source, R.id.iv_calculate_deer_age_answer5, "field 'mFifthAnswer'", ImageView.class);
    target.mSixthAnswer = finder.findRequiredViewAsType(source, R.id.iv_calculate_deer_age_answer6, "field 'mSixthAnswer'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails loudly here instead of silently nulling fields of a fragment that
    // may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNumberTv = null;
    target.mQuestionIv = null;
    target.mQuestionTv = null;
    target.mPreviousBtn = null;
    target.mPreviousBtnIcon = null;
    target.mFirstAnswerRow = null;
    target.mSecondAnswerRow = null;
    target.mThirdAnswerRow = null;
    target.mFirstAnswer = null;
    target.mSecondAnswer = null;
    target.mThirdAnswer = null;
    target.mFourthAnswer = null;
    target.mFifthAnswer = null;
    target.mSixthAnswer = null;

    // Clearing the reference last means a repeated call reaches the check above and throws.
    this.target = null;
  }
}
