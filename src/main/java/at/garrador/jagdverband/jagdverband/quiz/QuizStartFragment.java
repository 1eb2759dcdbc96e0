/*
 * Shows the quiz start screen: onCreateView inflates the layout, binds its views, styles the
 * action bar and fills the intro text through fillViews(). The text depends on the region flags
 * from SplashActivity, and the start button forwards a tap to the QuizNextQuestionListener. That
 * listener must be set through setNextQuestionListener before the button is tapped, because the
 * click handler calls it without a check.
 */
package at.garrador.jagdverband.jagdverband.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;
import at.garrador.jagdverband.jagdverband.interfaces.QuizNextQuestionListener;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import butterknife.ButterKnife;

public class QuizStartFragment extends Fragment {
    private static final String TAG = "QuizStartFragment";

    /**
     * These two views are assigned by QuizStartFragment_ViewBinding during ButterKnife.bind.
     */
    TextView mStartQuizText;
    Button mStartQuizBtn;

    QuizNextQuestionListener mNextQuestionListener;

    private Context mContext;

    public void setNextQuestionListener(QuizNextQuestionListener listener){
        this.mNextQuestionListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quiz_start_content, container, false);
        // Binding has to happen before fillViews(), which dereferences both bound views.
        ButterKnife.bind(this, view);

        mContext = getActivity();
        // The cast requires the hosting activity to be an AppCompatActivity.
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        BackgroundUtil.setBackgroundTitelAndFont(getActivity(), actionBar, true, getActivity().getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(getActivity(), actionBar);
        fillViews();

        return view;
    }

    public void fillViews() {
        String quizText = getString(R.string.quiz_top_text);
        // For OOE or KTN the question count is placed before the text, so a count of 30 reads as
        // "30" followed by the string. For NOE only the string is shown. If NOE is set together
        // with one of the others, its branch runs last and wins. With no flag set, the layout's
        // own text stays.
        if(SplashActivity.IS_OOE || SplashActivity.IS_KTN){
            mStartQuizText.setText(MainActivity.getAppDataReader().getQuizQuestionCount() + quizText);
        }
        if(SplashActivity.IS_NOE){
            mStartQuizText.setText(quizText);
        }

        mStartQuizBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moving to the first question is left entirely to the listener.
                mNextQuestionListener.gotoNextQuestion();
            }
        });
    }
}
