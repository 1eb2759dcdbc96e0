package at.garrador.jagdverband.jagdverband.calculateDeerAge;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.domain.CalculateDeerAgeQuestion;
import at.garrador.jagdverband.jagdverband.interfaces.CalculateDeerAgeNextQuestionListener;
import at.garrador.jagdverband.jagdverband.interfaces.CalculateDeerAgePreviousQuestionListener;
import at.garrador.jagdverband.jagdverband.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * A fragment showing a single question of the deer age calculation.
 */
public class CalculateDeerAgeQuestionFragment extends Fragment {
    private static final String TAG = CalculateDeerAgeQuestionFragment.class.getSimpleName();

    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";
    /**
     * Sentinel ID for "no question chosen". onCreate only logs for it and does not look up a
     * question.
     */
    public static final int ARG_ITEM_DEFAULT_ID = -1000;

    /**
     * The question this fragment is presenting.
     */
    private CalculateDeerAgeQuestion mItem;

    private Context mContext;
    int mQuizQuestionId;

    /**
     * Both listeners are set by the host through the setters below. The click handlers call them
     * directly, so they must be set before the user can tap.
     */
    CalculateDeerAgeNextQuestionListener mNextQuestionListener;
    CalculateDeerAgePreviousQuestionListener mPreviousQuestionListener;

    @BindView(R.id.tv_calculate_deer_age_question_number)       TextView mNumberTv;
    @BindView(R.id.iv_calculate_deer_age)                       ImageView mQuestionIv;
    @BindView(R.id.tv_calculate_deer_age_question_text)         TextView mQuestionTv;
    @BindView(R.id.tv_calculate_deer_age_previous_btn)          TextView mPreviousBtn;
    @BindView(R.id.iv_calculate_deer_age_previous_btn)          ImageView mPreviousBtnIcon;
    @BindView(R.id.ll_calculate_deer_age_answer_row1)           LinearLayout mFirstAnswerRow;
    @BindView(R.id.ll_calculate_deer_age_answer_row2)           LinearLayout mSecondAnswerRow;
    @BindView(R.id.ll_calculate_deer_age_answer_row3)           LinearLayout mThirdAnswerRow;
    @BindView(R.id.iv_calculate_deer_age_answer1)               ImageView mFirstAnswer;
    @BindView(R.id.iv_calculate_deer_age_answer2)               ImageView mSecondAnswer;
    @BindView(R.id.iv_calculate_deer_age_answer3)               ImageView mThirdAnswer;
    @BindView(R.id.iv_calculate_deer_age_answer4)               ImageView mFourthAnswer;
    @BindView(R.id.iv_calculate_deer_age_answer5)               ImageView mFifthAnswer;
    @BindView(R.id.iv_calculate_deer_age_answer6)               ImageView mSixthAnswer;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CalculateDeerAgeQuestionFragment() {
    }

    public void setPreviousQuestionListener(CalculateDeerAgePreviousQuestionListener listener) {
        this.mPreviousQuestionListener = listener;
    }

    public void setNextQuestionListener(CalculateDeerAgeNextQuestionListener listener) {
        this.mNextQuestionListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // if arguments where passed to this Fragment, use them during onCreate
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            mQuizQuestionId = getArguments().getInt(ARG_ITEM_ID);
            if (mQuizQuestionId == ARG_ITEM_DEFAULT_ID) {
                Log.e(TAG, "illegal ID!");
            }
            else {
                // The question is looked up by ID in the shared app data reader. Every later read
                // in fillViews goes through mItem.
                mItem = MainActivity.getAppDataReader().getCalculateDeerAgeQuestionById(mQuizQuestionId);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout.
        View rootView = inflater.inflate(R.layout.calculate_deer_age_question_content, container, false);
        // Binding has to happen before fillViews, which reads all the @BindView fields.
        ButterKnife.bind(this, rootView);

        // get context
        mContext = getActivity();

        // mContext is assigned just above because fillViews resolves drawables against its package
        // name.
        fillViews();

        return rootView;
    }

    public void fillViews() {

        // Set the number and question text
        StringBuffer sb = new StringBuffer();
        // The counter comes from the activity's visited count, not from this question's ID.
        // Example: 3 questions visited out of 12 shows "Frage 3 / 12".
        sb.append("Frage ").append(CalculateDeerAgeActivity.VISITED_QUESTION_COUNT)
                .append(" / " + MainActivity.getAppDataReader().getCalculateDeerAgeQuestionCount());
        mNumberTv.setText(sb.toString());

        mQuestionTv.setText(mItem.getText());

        // Set the question image
        String question_image_name = mItem.getImageName();
        // Drawables are looked up without the file extension, so "x.jpg" becomes "x".
        // getIdentifier returns 0 when no drawable has that name.
        question_image_name = question_image_name.replace(".jpg", "");
        int question_image_id = getResources().getIdentifier(question_image_name, "drawable", mContext.getPackageName());
        mQuestionIv.setImageResource(question_image_id);

        // show or hide previous button depending which question is being shown
        if (CalculateDeerAgeActivity.CURRENT_QUESTION_INDEX == 0) {
            mPreviousBtn.setVisibility(View.GONE);
            mPreviousBtnIcon.setVisibility(View.GONE);
        } else {
            mPreviousBtn.setVisibility(View.VISIBLE);
            mPreviousBtnIcon.setVisibility(View.VISIBLE);
        }

        //  register the callback listener for the previous question button
        mPreviousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPreviousQuestionListener.gotoPreviousQuestion();
            }
        });

        //  register the callback listener for the previous question button icon
        mPreviousBtnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPreviousQuestionListener.gotoPreviousQuestion();
            }
        });

        // set images according to selected quiz question
        final ImageView[] answerImageViews = {
                mFirstAnswer,
                mSecondAnswer,
                mThirdAnswer,
                mFourthAnswer,
                mFifthAnswer,
                mSixthAnswer
        };
        // Answer i is shown in answerImageViews[i], so a question can have at most six answers.
        for (int i = 0; i < mItem.getAnswerImageNames().size(); i ++) {

            // set the image
            String answer_image_name = mItem.getAnswerImageNames().get(i);
            answer_image_name = answer_image_name.replace(".jpg", "");
            int answer_image_id = getResources().getIdentifier(answer_image_name, "drawable", mContext.getPackageName());
            answerImageViews[i].setImageResource(answer_image_id);


            // register the callback listener for the answer image view
            final int finalI = i;
            // The tap stores the 1-based answer number at the current question's index and then
            // moves on. Example: tapping the third image stores 3.
            answerImageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // add clicked answer to answers list
                    CalculateDeerAgeActivity.ANSWERS.set(CalculateDeerAgeActivity.CURRENT_QUESTION_INDEX, finalI +1);
                    // display next quiz question fragment
                    mNextQuestionListener.gotoNextQuestion();
                }

            });

            // register the long click listener for the answer image view
            // to show the "help" resource
            answerImageViews[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // While the image is long-pressed, "x.jpg" is swapped for the drawable
                    // "x_hilfe". Only names containing ".jpg" change.
                    String helpImageV2Name = mItem.getAnswerImageNames().get(finalI);
                    helpImageV2Name = helpImageV2Name.replace(".jpg", "_hilfe");
                    int answer_helpImage_id = getResources().getIdentifier(helpImageV2Name, "drawable", mContext.getPackageName());
                    answerImageViews[finalI].setImageResource(answer_helpImage_id);

                    // consume long click
                    return true;
                }
            });

            // register the touch listener for the answer image view
            // to restore the answer image when the finger is lifted
            answerImageViews[i].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Lifting the finger puts back the normal answer image, so the help image
                    // shows only while the press is held.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // get answer v1 image resource
                        String answer_imageV1_name = mItem.getAnswerImageNames().get(finalI);
                        answer_imageV1_name = answer_imageV1_name.replace(".jpg", "");
                        int answer_imageV1_id = getResources().getIdentifier(answer_imageV1_name, "drawable", mContext.getPackageName());
                        answerImageViews[finalI].setImageResource(answer_imageV1_id);
                    }
                    // don't consume the event, so click and long click still fire
                    return false;
                }
            });
        }
        // set the invisible image view gone (in case we have less than 6 answers)
        for (int i = mItem.getAnswerImageNames().size(); i < 6; i ++) {
            // Example: with 4 answers, views 4 and 5 go GONE, and the check below then hides the
            // third row.
            answerImageViews[i].setVisibility(View.GONE);
        }
        // check if we have also to set the row invisible/visible (2 ImageViews per row)
        if (answerImageViews[0].getVisibility() == View.GONE
                && answerImageViews[1].getVisibility() == View.GONE) {
            mFirstAnswerRow.setVisibility(View.GONE);
        }
        if (answerImageViews[2].getVisibility() == View.GONE
                && answerImageViews[3].getVisibility() == View.GONE) {
            mSecondAnswerRow.setVisibility(View.GONE);
        }
        if (answerImageViews[4].getVisibility() == View.GONE
                && answerImageViews[5].getVisibility() == View.GONE) {
            mThirdAnswerRow.setVisibility(View.GONE);
        }
    }
}
