/*
 * Shows the result screen of the Ansprechhilfe quiz for one question item. onCreate reads an item
 * ID from the arguments and loads the matching AnsprechhilfeQuestion from the app data reader.
 * onCreateView inflates the layout and binds the views. When an item was loaded, fillViews then
 * shows the item's answer image, HTML description and age. Of the two buttons, one leaves through
 * the activity's back handling and the other asks the restart listener to restart the quiz, so
 * setRestartListener has to be called before that button is tapped.
 */
package at.garrador.jagdverband.jagdverband.ansprechhilfe;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.domain.AnsprechhilfeQuestion;
import at.garrador.jagdverband.jagdverband.fonts.CustomTextView;
import at.garrador.jagdverband.jagdverband.interfaces.AnsprechhilfeRestartListener;
import at.garrador.jagdverband.jagdverband.util.Log;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AnsprechhilfeFinishedFragment extends Fragment {

    private final static String TAG = "AnsprechhilfeQuestionFragment";

    public static final String ARG_ITEM_ID = "item_id";
    /**
     * Marks "no item". When this value is passed, mItem stays null and the views stay unfilled.
     */
    public static final int ARG_ITEM_DEFAULT_ID = -1000;

    private Context mContext;
    /**
     * Set from outside through setRestartListener. Only the again button uses it.
     */
    AnsprechhilfeRestartListener mQuizRestartListener;

    TextView mTextCnt;

    Button mNextBtn;
    Button mAgainBtn;
    ImageView ivHeader;
    ProgressBar progressBar;
    CustomTextView tvDescription;

    private AnsprechhilfeQuestion mItem;

    // Mandatory empty constructor for the fragment manager to instantiate the
    // fragment (e.g. upon screen orientation changes).
    public AnsprechhilfeFinishedFragment() {

    }

    public void setRestartListener(AnsprechhilfeRestartListener quizRestartListener) {
        this.mQuizRestartListener = quizRestartListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here: the fragment has to be created with an arguments
        // Bundle, even one without ARG_ITEM_ID.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            // use item ID passed from a activity that started this fragment
            int itemId = getArguments().getInt(ARG_ITEM_ID);
            if (itemId != ARG_ITEM_DEFAULT_ID) {

                // Without the key, or with the marker ID, mItem stays null and onCreateView skips
                // fillViews.
                mItem = MainActivity.getAppDataReader().getAnsprechhilfeQuestionById(itemId);

            } else {
                Log.e(TAG, "illegal ID!");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ansprechhilfe_finished_content, container, false);
        ButterKnife.bind(this, rootView);

        mContext = getActivity();

        // fillViews needs the bound views and the mItem loaded in onCreate, so it runs only after
        // ButterKnife.bind, and only when an item was loaded.
        if (mItem != null) {
            fillViews();
        }

        return rootView;
    }

    private void fillViews() {

        // Changes the hosting activity's window background and keyboard mode, not only this
        // fragment's views.
        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.details_background));
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The header image and progress bar change only when the item has an answer image;
        // otherwise they keep their layout state.
        if (mItem.getAnswerImage() != null){

            ivHeader.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(mItem.getAnswerImage())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(ivHeader);

            // The progress bar is hidden as soon as the Glide request is started, not when the
            // image has finished loading.
            progressBar.setVisibility(View.GONE);
        }

        // FROM_HTML_MODE_COMPACT exists only from API 24 (N); older devices use the
        // single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDescription.setText(Html.fromHtml(mItem.getDescription(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvDescription.setText(Html.fromHtml(mItem.getDescription()));
        }

        // The age is followed by " Jahre", so an age of 5 shows "5 Jahre".
        mTextCnt.setText(mItem.getAge() + " Jahre");

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next button leaves this screen through the activity's normal back handling.
                getActivity().onBackPressed();
            }
        });

        mAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check: setRestartListener must have been called before this button is
                // tapped.
                mQuizRestartListener.restartAnsprechhilfe();
            }
        });
    }

}
