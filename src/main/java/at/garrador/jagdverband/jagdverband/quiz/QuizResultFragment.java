/*
 * Shows the checked outcome for one quiz question. It uses the same answer rows as the question
 * screen, and each row is marked by whether the user selected it and whether it is part of the
 * solution. onCreate loads the question from the id argument. Before the view is created and Next
 * is pressed, the caller must also hand in the selection array through setClickedAnswers and a
 * listener through setNextQuestionListener. fillViews scores the selection and, when every answer
 * row is judged right, raises the quiz-wide counters kept as static fields of QuizActivity. Next
 * only reports back to the listener.
 */
package at.garrador.jagdverband.jagdverband.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.domain.QuizQuestion;
import at.garrador.jagdverband.jagdverband.interfaces.QuizNextQuestionListener;
import at.garrador.jagdverband.jagdverband.util.Log;

import butterknife.ButterKnife;

import java.util.Arrays;

public class QuizResultFragment extends Fragment {
    private static final String TAG = QuizResultFragment.class.getSimpleName();

    /**
     * Same argument key and unset value as the question screen. With the unset value, no question
     * is loaded.
     */
    public static final String ARG_ITEM_ID = "item_id";
    public static final int ARG_ITEM_DEFAULT_ID = -1000;


    int mQuizQuestionId;

    private Context mContext;
    private QuizQuestion mItem;
    QuizNextQuestionListener mNextQuestionListener;
    /**
     * One flag per answer as selected on the question screen, in answer order. Its length sets how
     * many rows are scored.
     */
    boolean[] mClickedAnswers;
    public void setNextQuestionListener(QuizNextQuestionListener listener){
        mNextQuestionListener = listener;
    }

    public void setClickedAnswers(boolean[] clickedAnswers){
        mClickedAnswers = clickedAnswers;
    }

    // views are assigned by QuizResultFragment_ViewBinding
    TextView mNumberTv;
    TextView mQuestionTv;

    LinearLayout mAnswerAContainer;
    TextView mAnswerAText;
    ImageView mAnswerAIcon;

    LinearLayout mAnswerBContainer;
    TextView mAnswerBText;
    ImageView mAnswerBIcon;

    LinearLayout mAnswerCContainer;
    TextView mAnswerCText;
    ImageView mAnswerCIcon;

    LinearLayout mAnswerDContainer;
    TextView mAnswerDText;
    ImageView mAnswerDIcon;

    LinearLayout mAnswerEContainer;
    TextView mAnswerEText;
    ImageView mAnswerEIcon;

    LinearLayout mAnswerFContainer;
    TextView mAnswerFText;
    ImageView mAnswerFIcon;

    LinearLayout mAnswerGContainer;
    TextView mAnswerGText;
    ImageView mAnswerGIcon;

    ImageView mRightWrongImg;
    TextView mDescription;
    /**
     * A TextView that serves as the Next control; only its click listener is used.
     */
    TextView mNextBtn;

    public QuizResultFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The question is loaded here, before onCreateView, so that fillViews can read it.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            mQuizQuestionId =  getArguments().getInt(ARG_ITEM_ID);
            if(mQuizQuestionId == ARG_ITEM_DEFAULT_ID) {
                Log.e(TAG, "illegal ID!");
            }else {
                mItem = MainActivity.getAppDataReader().getQuizQuestionById(mQuizQuestionId);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.quiz_result_content, container, false);
        // ButterKnife.bind must run before fillViews, which reads the view fields it assigns.
        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        fillViews();

        return rootView;
    }

    public void fillViews(){
        // Any exception here ends the filling with a log entry, and views not yet filled stay as
        // inflated.
        try {
            // Builds the progress header, e.g. five visited questions out of twenty gives "Frage 5
            // / 20".
            StringBuffer sb = new StringBuffer("Frage ")
                    .append(QuizActivity.VISITED_QUESTION.size())
                    .append(" / " + MainActivity.getAppDataReader().getQuizQuestionCount());
            mNumberTv.setText(sb.toString());
            mQuestionTv.setText(mItem.getQuestion());

            //ANSWERS
            final LinearLayout[] containers = new LinearLayout[7];
            containers[0] = mAnswerAContainer;
            containers[1] = mAnswerBContainer;
            containers[2] = mAnswerCContainer;
            containers[3] = mAnswerDContainer;
            containers[4] = mAnswerEContainer;
            containers[5] = mAnswerFContainer;
            containers[6] = mAnswerGContainer;

            final TextView[] answers = new TextView[7];
            answers[0] = mAnswerAText;
            answers[1] = mAnswerBText;
            answers[2] = mAnswerCText;
            answers[3] = mAnswerDText;
            answers[4] = mAnswerEText;
            answers[5] = mAnswerFText;
            answers[6] = mAnswerGText;

            final ImageView[] answerIcons = {mAnswerAIcon, mAnswerBIcon, mAnswerCIcon, mAnswerDIcon, mAnswerEIcon, mAnswerFIcon, mAnswerGIcon};


            // Sets texts only. Unlike the question screen, the rows get no click listeners here.
            for (int i = 0; i < mItem.getAnswers().size(); i++) {
                answers[i].setText(mItem.getAnswers().get(i));


            }

            for (int k = mItem.getAnswers().size(); k < containers.length; k++) {
                containers[k].setVisibility(View.GONE);
            }

            // Same length as the selection array. Each solution letter from a to g sets the flag
            // at index 0 to 6.
            boolean[] rightAnswers = new boolean[mClickedAnswers.length];
            Arrays.fill(rightAnswers, false);

            try {
                // For letters a to e the index is used as is. If it lies past the array end, the
                // throw lands in the catch below, which logs it, and the letters after it are not
                // checked. Letters f and g check the length first.
                if (mItem.getSolutions().contains("a")) rightAnswers[0] = true;
                if (mItem.getSolutions().contains("b")) rightAnswers[1] = true;
                if (mItem.getSolutions().contains("c")) rightAnswers[2] = true;
                if (mItem.getSolutions().contains("d")) rightAnswers[3] = true;
                if (mItem.getSolutions().contains("e")) rightAnswers[4] = true;

                if (rightAnswers.length > 5 && mItem.getSolutions().contains("f")) rightAnswers[5] = true;
                if (rightAnswers.length > 6 && mItem.getSolutions().contains("g")) rightAnswers[6] = true;
            }catch(Exception e){
                Log.e("ERRORX "+ e.getMessage(), "ERRORX "+ mItem.getQuestion());
            }

            // counts answers whose selection state matches the solution
            int rightCnt = 0;
            // Gray icons mark selected answers and white icons unselected ones; green marks a
            // solution and red a non-solution. Example: four answers, solution a and c, only a
            // selected. Then a counts, b counts, c does not and d counts, so rightCnt is 3.
            for (int i = 0; i < mClickedAnswers.length; i++) {
                if (mClickedAnswers[i]) {
                    if (rightAnswers[i]) {
                        answerIcons[i].setImageResource(R.drawable.ljv_quiz_icon_gray_green);
                        rightCnt++;
                    } else {
                        answerIcons[i].setImageResource(R.drawable.ljv_quiz_icon_gray_red);
                    }

                } else {
                    if (rightAnswers[i]) {
                        answerIcons[i].setImageResource(R.drawable.ljv_quiz_icon_white_green);
                    } else {
                        answerIcons[i].setImageResource(R.drawable.ljv_quiz_icon_white_red);
                        rightCnt++;
                    }
                }
            }
            // Every row must match. In the example above, 3 of 4 shows the wrong image. A full
            // match increases the static right counter and adds the question to the list of
            // correct questions.
            if(rightCnt == mItem.getAnswers().size()){
                mRightWrongImg.setImageResource(R.drawable.ljv_quiz_correct_info_image);
                QuizActivity.RIGHT_QUESTIONS_CNT++;
                QuizActivity.CORRECT_QUIZ_QUESTIONS.add(mItem);
            }else {
                mRightWrongImg.setImageResource(R.drawable.ljv_quiz_wrong_info_image);
            }

            // Without a description, the text view is removed. Otherwise the text follows a
            // "Lösung:" heading line.
            if (mItem.getDescription() == null) {
                mDescription.setVisibility(View.GONE);
            } else {
                mDescription.setText("Lösung: \n" + mItem.getDescription());
            }

            mNextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mNextQuestionListener.gotoNextQuestion();
                }
            });
        }catch(Exception e){
            // Logs the failure. Views set before the exception keep what they were given.
            Log.e(TAG, "fillViews failed: " + e);
        }
    }
}
