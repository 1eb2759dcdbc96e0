/*
 * Shows the opening screen of the Ansprechhilfe flow. onCreateView inflates the start layout,
 * binds its views and styles the hosting activity's action bar with that activity's title. It then
 * wires the start button so that a tap hands control to the listener's gotoNextQuestion. The owner
 * has to call setNextQuestionListener before the button is tapped, since the click reads the field
 * at that moment.
 */
package at.garrador.jagdverband.jagdverband.ansprechhilfe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.interfaces.AnsprechhilfeNextQuestionListener;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import butterknife.ButterKnife;

public class AnsprechhilfeStartFragment extends Fragment {

    private static final String TAG = AnsprechhilfeStartFragment.class.getSimpleName();

    /*
     * context
     */
    private Context mContext;

    /*
     * interfaces
     */
    AnsprechhilfeNextQuestionListener mNextQuestionListener;

    public void setNextQuestionListener(AnsprechhilfeNextQuestionListener listener) {
        this.mNextQuestionListener = listener;
    }

    /*
     * butterknife binds
     */

    Button mStartQuizBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ansprechhilfe_start_content, container, false);

        /*
         * bind views
         */
        ButterKnife.bind(this, rootView);

        /*
         * initiate needed fields
         */
        mContext = getActivity();

        // The cast needs the host to be an AppCompatActivity; the action bar it returns is passed
        // on to both BackgroundUtil calls.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        BackgroundUtil.setBackgroundTitelAndFont(getActivity(), actionBar, true, getActivity().getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(getActivity(), actionBar);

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
     * Needs the binding to have run, since mStartQuizBtn is only filled by it; onCreateView calls
     * this after ButterKnife.bind for that reason.
     */
    public void fillViews() {
        mStartQuizBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNextQuestionListener.gotoNextQuestion();
            }
        });
    }
}
