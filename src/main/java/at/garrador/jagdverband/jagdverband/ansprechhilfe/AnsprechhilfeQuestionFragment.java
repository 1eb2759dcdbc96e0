/*
 * Shows one step of the Ansprechhilfe quiz for a question item: a header image carousel, a
 * question text, and either up to three answers or a number field. onCreate loads the item by ID
 * and reads the step position from the arguments. onCreateView binds the views and calls
 * fillViews. At positions 0 and 1, answer clicks run gotoResult, which colours each answer icon
 * against the correct index and updates the static right-answer count and list in
 * AnsprechhilfeActivity. The next button calls the next-question listener, which must be set
 * beforehand.
 */
package at.garrador.jagdverband.jagdverband.ansprechhilfe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.domain.AnsprechhilfeQuestion;
import at.garrador.jagdverband.jagdverband.interfaces.AnsprechhilfeNextQuestionListener;
import at.garrador.jagdverband.jagdverband.util.Log;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import uk.co.senab.photoview.PhotoViewAttacher;

public class AnsprechhilfeQuestionFragment extends Fragment {

    private final static String TAG = "AnsprechhilfeQuestionFragment";
    public static final String ARG_ITEM_ID = "item_id";
    /**
     * Argument key for the zero-based step within the item's question sequence; the step decides
     * the text, the answers and the input mode.
     */
    public static final String ARG_ITEM_ID_POS = "item_id_pos";
    /**
     * Marks "no item": the ID is logged as illegal and no item is loaded.
     */
    public static final int ARG_ITEM_DEFAULT_ID = -1000;
    private Context mContext;


    private AnsprechhilfeQuestion mItem;

    AnsprechhilfeNextQuestionListener mNextQuestionListener;
    TextView mNumberTv;

    TextView mQuestionTv;

    TextView mButtonText;

    LinearLayout mNextBtnAbove;

    ImageView ivHeader;

    /**
     * Stays 0 when ARG_ITEM_ID_POS is absent, so the first, gender question is shown.
     */
    int mQuestionPosition;

    LinearLayout llAnswers;

    EditText editTextNumber;

    ImageView ivIconLeft;

    ImageView ivIconRight;

    ImageView mRightWrongImg;

    TextView mAnswerAText;
    TextView mAnswerBText;
    TextView mAnswerCText;

    LinearLayout mAnswerAContainer;
    LinearLayout mAnswerBContainer;
    LinearLayout mAnswerCContainer;

    ImageView mAnswerAIcon;
    ImageView mAnswerBIcon;
    ImageView mAnswerCIcon;

    /**
     * Filled in fillViews only for positions 0 and 1; gotoResult colours its entries.
     */
    private ImageView[] answerIcons;

    /**
     * Index in the item's image list of the picture shown in ivHeader. fillViews resets it to 0.
     */
    private int currentImageIndex = 0;
    private String image = "";
    /**
     * Whether this question is counted as right, so a repeated or changed pick counts it once.
     */
    private boolean mCounted;

    // Mandatory empty constructor for the fragment manager to instantiate the
    // fragment (e.g. upon screen orientation changes).
    public AnsprechhilfeQuestionFragment() {
    }

    public void setNextQuestionListener(AnsprechhilfeNextQuestionListener listener) {
        this.mNextQuestionListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null: the fragment needs an arguments Bundle even when
        // neither key is set.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            // use item ID passed from a activity that started this fragment
            int itemId = getArguments().getInt(ARG_ITEM_ID);
            if (itemId != ARG_ITEM_DEFAULT_ID) {
                mItem = MainActivity.getAppDataReader().getAnsprechhilfeQuestionById(itemId);
            } else {
                Log.e(TAG, "illegal ID!");
            }
        }
        if (getArguments().containsKey(ARG_ITEM_ID_POS)) {
            mQuestionPosition = getArguments().getInt(ARG_ITEM_ID_POS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ansprechhilfe_question_content, container, false);

        //bind the views
        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        fillViews();


        return rootView;
    }

    public void fillViews() {

        ivHeader.setVisibility(View.GONE);

        StringBuffer sb = new StringBuffer();
        sb.append("Frage ");

        // Counter text: position 1 with a question count of 3 gives "Frage 2 / 4", since the total
        // shown is the reader's count plus one.
        sb.append(mQuestionPosition + 1);
        sb.append(" / " + (MainActivity.getAppDataReader().getAnsprechhilfeQuestionCount() +1));
        mNumberTv.setText(sb.toString());
        Log.e("Questin", "Questin " + mQuestionPosition);

        // The question text is only replaced when the item has one for this position; otherwise
        // the layout's text stays.
        if (mItem.getQuestion(mQuestionPosition, getContext()) != null) {
            mQuestionTv.setText(mItem.getQuestion(mQuestionPosition, getContext()));
        }

        mNextBtnAbove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard opened for the number field before the listener moves on.
                imm.hideSoftInputFromWindow(editTextNumber.getWindowToken(),0);
                mNextQuestionListener.gotoNextQuestion();
            }
        });

        mRightWrongImg.setVisibility(View.GONE);
        currentImageIndex = 0;
        image = "";
        // An image is shown only when the list exists, has an entry at the current index, and that
        // entry is not null; the arrow clicks below repeat this check after moving the index.
        if (mItem.getImageList() != null && mItem.getImageList().size() > currentImageIndex && mItem.getImageList().get(currentImageIndex) != null) {
            ivHeader.setVisibility(View.GONE);
            setImage();
        }

        ivIconRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setImage hides the right arrow at the last image, so this step normally stays
                // inside the list.
                currentImageIndex = currentImageIndex + 1;
                if (mItem.getImageList() != null && mItem.getImageList().size() > currentImageIndex && mItem.getImageList().get(currentImageIndex) != null) {
                    ivHeader.setVisibility(View.GONE);
                    setImage();
                }
            }
        });

        ivIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setImage hides the left arrow at index 0, so this step normally does not go
                // below 0.
                currentImageIndex = currentImageIndex - 1;

                if (mItem.getImageList() != null && mItem.getImageList().size() > currentImageIndex && mItem.getImageList().get(currentImageIndex) != null) {
                    ivHeader.setVisibility(View.GONE);
                    setImage();
                }
            }
        });

        // Attaches zoom and pan gestures to ivHeader; update makes the attacher take in the view's
        // current state.
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(ivHeader);
        photoViewAttacher.update();

        //Setup Answers
        final boolean[] clickedAnswers = new boolean[3];

        // Positions 0 (gender) and 1 (age category) are multiple choice; every later position asks
        // for a typed number.
        if (mQuestionPosition < 2) {
            llAnswers.setVisibility(View.VISIBLE);
            editTextNumber.setVisibility(View.GONE);
            // The next button stays hidden until an answer is picked; gotoResult shows it.
            mNextBtnAbove.setVisibility(View.GONE);

            final LinearLayout[] answerContainers = {mAnswerAContainer, mAnswerBContainer, mAnswerCContainer};
            TextView[] textViews = {mAnswerAText, mAnswerBText, mAnswerCText};
            answerIcons = new ImageView[]{mAnswerAIcon, mAnswerBIcon, mAnswerCIcon};

            // The answer list for this position must have at most three entries, matching the
            // three container, text and icon views.
            for (int i = 0; i < mItem.getAnswers(mQuestionPosition).size(); i++) {
                textViews[i].setText(mItem.getAnswers(mQuestionPosition).get(i));
                final int finalI = i;
                answerContainers[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Mark clicked Answer as checked
                        for (int j = 0; j < answerContainers.length; j++) {
                            // All flags are cleared, so exactly one answer is marked when
                            // gotoResult runs; gotoResult then recolours every icon.
                            clickedAnswers[j] = false;
                            answerIcons[finalI].setImageResource(R.drawable.ljv_quiz_icon_white);
                        }

                        answerIcons[finalI].setImageResource(R.drawable.ljv_quiz_icon_gray);
                        clickedAnswers[finalI] = true;
                        gotoResult(clickedAnswers);
                    }
                });
            }


        } else {

            // Number mode: the answer list is hidden, the number field is shown, and the next
            // button turns into the confirm button.
            mNextBtnAbove.setVisibility(View.VISIBLE);

            llAnswers.setVisibility(View.GONE);
            editTextNumber.setVisibility(View.VISIBLE);
            mNextBtnAbove.setVisibility(View.VISIBLE);
            mButtonText.setText("Eingabe bestätigen");
            // The field gets focus first so that the keyboard opened next types into it.
            editTextNumber.requestFocus();
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editTextNumber, InputMethodManager.SHOW_IMPLICIT);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

    }

    private void setImage() {
        ivHeader.setVisibility(View.VISIBLE);
        image = mItem.getImageList().get(currentImageIndex);
        Glide.with(this)
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(ivHeader);
        // The arrows show only where a step is possible: with three images, index 1 shows both
        // arrows and index 2 hides the right one.
        if (currentImageIndex == 0) {
            ivIconLeft.setVisibility(View.GONE);
        } else {
            ivIconLeft.setVisibility(View.VISIBLE);
        }
        if (mItem.getImageList().size() > currentImageIndex + 1) {
            ivIconRight.setVisibility(View.VISIBLE);
        } else {
            ivIconRight.setVisibility(View.GONE);
        }
    }

    private void gotoResult(boolean[] selectedAnswers) {
        // Wrapped in a try block: any exception ends the marking silently and leaves the icons
        // already recoloured as they are.
        try {

            mNextBtnAbove.setVisibility(View.VISIBLE);
            int correctIndex = 0;

            // correctIndex stays 0 for any other position, although only positions 0 and 1 reach
            // this method.
            if (mQuestionPosition == 0){
                //if the question is 0, the question was the gender
                correctIndex = mItem.getGender();
            } else if (mQuestionPosition == 1){
                //if the question is 1, the question was the age category
                correctIndex = mItem.getAnswerAgeRange();
            }

            int correctAnswers = 0;
            //for all answers
            for (int i = 0; i < selectedAnswers.length; i++) {
                //if the user selected the answer
                if (selectedAnswers[i]) {
                    if (correctIndex == i){
                        //if selected and right, mark as right
                        answerIcons[i].setImageResource(R.drawable.ljv_quiz_icon_gray_green);
                        correctAnswers++;
                    } else {
                        answerIcons[i].setImageResource(R.drawable.ljv_quiz_icon_gray_red);
                    }
                } else {
                    if (correctIndex == i){
                        //if unselected and right, mark
                        answerIcons[i].setImageResource(R.drawable.ljv_quiz_icon_white_green);
                    } else {
                        //if unselected and wrong, mark as wrong
                        answerIcons[i].setImageResource(R.drawable.ljv_quiz_icon_white_red);
                    }
                }
            }
            // Only one flag can be set, so correctAnswers is 1 exactly when the pick matches
            // correctIndex. For example, a gender of 1 with answer B (index 1) picked counts as
            // right.
            if (correctAnswers == 1) {
                //set green icon
                mRightWrongImg.setImageResource(R.drawable.ljv_quiz_correct_info_image);
                //Increase correct answers Count, once per question
                if (!mCounted) {
                    AnsprechhilfeActivity.RIGHT_QUESTIONS_CNT = AnsprechhilfeActivity.RIGHT_QUESTIONS_CNT + 1;
                    AnsprechhilfeActivity.CORRECT_ANSPRECHHILFE_QUESTIONS.add(mItem);
                    mCounted = true;
                }
            } else {
                //set red icon
                mRightWrongImg.setImageResource(R.drawable.ljv_quiz_wrong_info_image);
                //A right pick changed to a wrong one is no longer counted
                if (mCounted) {
                    AnsprechhilfeActivity.RIGHT_QUESTIONS_CNT = AnsprechhilfeActivity.RIGHT_QUESTIONS_CNT - 1;
                    AnsprechhilfeActivity.CORRECT_ANSPRECHHILFE_QUESTIONS.remove(mItem);
                    mCounted = false;
                }
            }
            // The right/wrong image becomes visible on the first pick; fillViews hides it for each
            // new fill.
            mRightWrongImg.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }
}
