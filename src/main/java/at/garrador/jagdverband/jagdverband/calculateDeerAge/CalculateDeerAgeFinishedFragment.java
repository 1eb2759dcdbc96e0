/*
 * Shows the result of the deer age calculation and offers two ways on. The text view gets the
 * class text the activity computed before creating this fragment, the first button opens
 * MainActivity, and the second hands control back to the activity's restartCalculation. The
 * restart listener has to be set before that button is tapped; the activity sets it both when it
 * creates the fragment and in onAttachFragment.
 */
package at.garrador.jagdverband.jagdverband.calculateDeerAge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.interfaces.CalculateDeerAgeRestartListener;

import butterknife.ButterKnife;

public class CalculateDeerAgeFinishedFragment extends Fragment {

    /*
     * context
     */
    private Context mContext;

    /*
     * interfaces
     */
    CalculateDeerAgeRestartListener mCalculationRestartListener;

    public void setRestartListener(CalculateDeerAgeRestartListener listener) {
        this.mCalculationRestartListener = listener;
    }

    /*
     * butterknife binds
     */

    TextView mAgeClassTextView;

    Button mNextBtn;

    Button mAgainBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.calculate_deer_age_finished_content, container, false);

        /*
         * bind views
         */
        ButterKnife.bind(this, rootView);

        /*
         * initiate needed fields
         */
        mContext = getActivity();

        /*
         * fill views with data
         */
        fillViews();

        /*
         * return created layout
         */
        return rootView;
    }

    /**
     * Runs after ButterKnife.bind, which fills the three view fields. AGECLASS is read once, at
     * view creation, so a later change to it is not shown until the view is built again.
     */
    private void fillViews() {
        /*
         * result
         */
        mAgeClassTextView.setText(CalculateDeerAgeActivity.AGECLASS);

        /*
         * next button listener
         */
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*
                 * back to main activity
                 */
                Intent intent = new Intent(mContext, MainActivity.class);
                // Starts a new MainActivity from this fragment's activity context, with no flags
                // on the intent.
                startActivity(intent);
            }
        });

        /*
         * again button listener
         */
        mAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*
                 * restart deer age calculation
                 */
                mCalculationRestartListener.restartCalculation();
            }
        });
    }
}
