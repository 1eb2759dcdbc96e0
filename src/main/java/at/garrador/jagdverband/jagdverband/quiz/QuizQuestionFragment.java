/*
 * Shows one quiz question with up to seven selectable answer rows and passes the selection on when
 * the user presses Next. onCreate looks up the question by the id in the fragment arguments.
 * onCreateView then inflates the layout, binds the view fields and fills them, so the question
 * must already be loaded when the view is built. Each answer row toggles a flag in one array that
 * the row listeners and the Next listener share. That array goes to the result listener, which
 * must be set through setShowResultListener before Next is pressed.
 */
package at.garrador.jagdverband.jagdverband.quiz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.domain.QuizQuestion;
import at.garrador.jagdverband.jagdverband.interfaces.QuizShowResultListener;
import at.garrador.jagdverband.jagdverband.util.Log;

import butterknife.ButterKnife;

public class QuizQuestionFragment extends Fragment {

    private static final String TAG = QuizQuestionFragment.class.getSimpleName();

    /**
     * Argument key under which the caller passes the question id. The value -1000 below marks an
     * id that was never set: it is only logged, and no question is loaded.
     */
    public static final String ARG_ITEM_ID = "item_id";
    public static final int ARG_ITEM_DEFAULT_ID = -1000;


    /**
     * Question id read from the arguments in onCreate.
     */
    int mQuizQuestionId;

    private Context mContext;
    private QuizQuestion mItem;
    /**
     * Receives the selection array from the Next button. It is assigned from outside, not from the
     * arguments.
     */
    QuizShowResultListener mShowResultListener;
    public void setShowResultListener(QuizShowResultListener listener){
        mShowResultListener = listener;
    }

    // views are assigned by QuizQuestionFragment_ViewBinding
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

    Button mNextBtn;


    public QuizQuestionFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set before the fragment is created. When the key is absent, no
        // question is loaded.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            mQuizQuestionId =  getArguments().getInt(ARG_ITEM_ID);
            if(mQuizQuestionId == ARG_ITEM_DEFAULT_ID) {
                Log.e(TAG, "illegal ID!");
            }else {
                // Looks the question up through the app-wide data reader. fillViews reads it
                // later, from onCreateView.
                mItem = MainActivity.getAppDataReader().getQuizQuestionById(mQuizQuestionId);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.quiz_question_content, container, false);
        // Binding assigns all view fields through QuizQuestionFragment_ViewBinding, so it has to
        // run before fillViews touches them.
        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        fillViews();

        return rootView;
    }

    public void fillViews(){
        // Builds the progress header, e.g. three visited questions out of twenty gives "Frage 3 /
        // 20".
        StringBuffer sb = new StringBuffer("Frage ")
                .append(QuizActivity.VISITED_QUESTION.size())
                .append(" / " + MainActivity.getAppDataReader().getQuizQuestionCount());
        mNumberTv.setText(sb.toString());
        mQuestionTv.setText(mItem.getQuestion());
        // One flag per answer, all false at the start. The row listeners flip them and the Next
        // listener reads them, so all of them share this single array.
        final boolean[] clickedAnswers = new boolean[mItem.getAnswers().size()];

        //ANSWERS
        final LinearLayout[] containers = new LinearLayout[7];
        // Rows A to G map to indices 0 to 6, so a question can show at most seven answers.
        containers[0] = mAnswerAContainer; containers[1] = mAnswerBContainer; containers[2] = mAnswerCContainer;
        containers[3] = mAnswerDContainer; containers[4] = mAnswerEContainer; containers[5] = mAnswerFContainer;
        containers[6] = mAnswerGContainer;

        final TextView[] answers = new TextView[7];
        answers[0] = mAnswerAText; answers[1] = mAnswerBText; answers[2] = mAnswerCText;
        answers[3] = mAnswerDText; answers[4] = mAnswerEText; answers[5] = mAnswerFText;
        answers[6] = mAnswerGText;

        final ImageView[] answerIcons = {mAnswerAIcon, mAnswerBIcon, mAnswerCIcon, mAnswerDIcon, mAnswerEIcon, mAnswerFIcon, mAnswerGIcon};

        // Fills and wires only as many rows as the question has answers. Index i of the answer
        // list pairs with row i and flag i.
        for(int i = 0; i< mItem.getAnswers().size(); i++){
            answers[i].setText(mItem.getAnswers().get(i));

            // Copy of the loop index that the click listener can capture.
            final int finalIndex = i;
            containers[finalIndex].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a row toggles its flag. A white icon means not selected, a gray
                    // icon means selected.
                    if(clickedAnswers[finalIndex]){
                        answerIcons[finalIndex].setImageResource(R.drawable.ljv_quiz_icon_white);
                        clickedAnswers[finalIndex] = false;
                    }else{
                        answerIcons[finalIndex].setImageResource(R.drawable.ljv_quiz_icon_gray);
                        clickedAnswers[finalIndex] = true;
                    }
                }
            });
        }
        // Rows past the answer count are removed from the layout, e.g. four answers hide rows E, F
        // and G.
        for(int k = mItem.getAnswers().size(); k<containers.length; k++){
            containers[k].setVisibility(View.GONE);
        }

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts the selected answers. With at least one, the result screen opens
                // directly.
                int count = 0;
                for(int i = 0; i<clickedAnswers.length; i++){
                    if(clickedAnswers[i]) count++;
                }
                if(count > 0) {
                    mShowResultListener.gotoResult(clickedAnswers);
                }else {
                    // With nothing selected, the user is asked first. OK still moves on with the
                    // all-false array; Cancel only closes the dialog and stays on the question.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(getResources().getString(R.string.title_no_answer));
                    builder.setMessage(getResources().getString(R.string.message_no_answer));
                    builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mShowResultListener.gotoResult(clickedAnswers);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }
}
