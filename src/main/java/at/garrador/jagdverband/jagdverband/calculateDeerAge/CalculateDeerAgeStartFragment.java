/*
 * Shows the start screen of the deer age calculation: one intro text and one start button.
 * onCreateView inflates the layout, binds the views with ButterKnife, styles the hosting
 * activity's action bar and then fills the views. The start button only forwards to the
 * next-question listener, which the host must supply through setNextQuestionListener before the
 * user taps it.
 */
package at.garrador.jagdverband.jagdverband.calculateDeerAge;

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

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.interfaces.CalculateDeerAgeNextQuestionListener;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * A fragment showing the start screen of the deer age calculation.
 */
public class CalculateDeerAgeStartFragment extends Fragment {
    private static final String TAG = CalculateDeerAgeStartFragment.class.getSimpleName();

    private Context mContext;


    @BindView(R.id.tv_start_deer_age_calculation_text)  TextView mStartDeerAgeCalculationText;
    @BindView(R.id.btn_start_deer_age_calculation)      Button mStartDeerAgeCalculationBtn;

    /**
     * Not restored from arguments or saved state, so after the fragment manager recreates this
     * fragment it stays null until the host sets it again.
     */
    CalculateDeerAgeNextQuestionListener mNextQuestionListener;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CalculateDeerAgeStartFragment() {
    }

    /**
     * Must be called before the start button is tapped, because the click handler uses the
     * listener without a null check.
     */
    public void setNextQuestionListener(CalculateDeerAgeNextQuestionListener listener) {
        this.mNextQuestionListener = listener;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout.
        View rootView = inflater.inflate(R.layout.calculate_deer_age_start_content, container, false);
        // Binding has to happen before fillViews, since the view fields are null until ButterKnife
        // assigns them.
        ButterKnife.bind(this, rootView);

        // get context
        mContext = getActivity();

        // set action bar title, font and background drawables
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The cast requires the host to be an AppCompatActivity, and the action bar title is taken
        // from the activity's own title.
        BackgroundUtil.setBackgroundTitelAndFont(getActivity(), actionBar, true, getActivity().getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(getActivity(), actionBar);

        fillViews();

        return rootView;
    }

    public void fillViews() {

        // Set the text
        String startDeerAgeCalcTopText = getString(R.string.calculate_deer_age_top_text);
        mStartDeerAgeCalculationText.setText(startDeerAgeCalcTopText);

        // callback listener for start button
        mStartDeerAgeCalculationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start screen records no answer; it only asks the host to move on to the
                // first question.
                mNextQuestionListener.gotoNextQuestion();
            }
        });
    }
}
