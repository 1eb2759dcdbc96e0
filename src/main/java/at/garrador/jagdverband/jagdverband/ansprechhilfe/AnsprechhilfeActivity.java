package at.garrador.jagdverband.jagdverband.ansprechhilfe;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.domain.AnsprechhilfeQuestion;
import at.garrador.jagdverband.jagdverband.interfaces.AnsprechhilfeNextQuestionListener;
import at.garrador.jagdverband.jagdverband.interfaces.AnsprechhilfeRestartListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the Ansprechhilfe flow in one container: start screen, the questions on one picked item
 * (positions 0 to getAnsprechhilfeQuestionCount()), then the finished screen. The question
 * fragment writes the progress into the static fields.
 */
public class AnsprechhilfeActivity extends AppCompatActivity implements AnsprechhilfeNextQuestionListener, AnsprechhilfeRestartListener {

    public static List<AnsprechhilfeQuestion> CORRECT_ANSPRECHHILFE_QUESTIONS;
    public static int RIGHT_QUESTIONS_CNT;

    /**
     * getAnsprechhilfeQuestions(true) shuffles the list in place, so its first entry is a random
     * pick that every screen of the run reads by this index.
     */
    private static final int QUESTION_INDEX = 0;

    /**
     * Position of the question on screen, -1 while the start screen shows.
     */
    private int mCurrentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_start_activity);
        // Only a fresh start picks an item. After recreation (rotation) the restored fragment goes
        // on with the same item, its progress and the saved position.
        if (savedInstanceState == null) {
            pickQuestion();
            AnsprechhilfeStartFragment startFragment = new AnsprechhilfeStartFragment();
            startFragment.setNextQuestionListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.activity_quiz_container, startFragment).commit();
        } else {
            mCurrentPosition = savedInstanceState.getInt("position");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", mCurrentPosition);
    }

    /**
     * The listeners are no part of a fragment's saved state, so a fragment the fragment manager
     * restores after recreation gets its listener here, as a new one gets it where it is made.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        if (fragment instanceof AnsprechhilfeStartFragment) {
            ((AnsprechhilfeStartFragment) fragment).setNextQuestionListener(this);
        } else if (fragment instanceof AnsprechhilfeQuestionFragment) {
            ((AnsprechhilfeQuestionFragment) fragment).setNextQuestionListener(this);
        } else if (fragment instanceof AnsprechhilfeFinishedFragment) {
            ((AnsprechhilfeFinishedFragment) fragment).setRestartListener(this);
        }
    }

    private void pickQuestion() {
        MainActivity.getAppDataReader().getAnsprechhilfeQuestions(true);
        CORRECT_ANSPRECHHILFE_QUESTIONS = new ArrayList<>();
        RIGHT_QUESTIONS_CNT = 0;
        mCurrentPosition = -1;
    }

    @Override
    public void gotoNextQuestion() {
        Bundle bundle = new Bundle();
        bundle.putInt("item_id", QUESTION_INDEX);
        Fragment fragment;
        if (mCurrentPosition == MainActivity.getAppDataReader().getAnsprechhilfeQuestionCount()) {
            AnsprechhilfeFinishedFragment finishedFragment = new AnsprechhilfeFinishedFragment();
            finishedFragment.setRestartListener(this);
            fragment = finishedFragment;
        } else {
            mCurrentPosition++;
            bundle.putInt("item_id_pos", mCurrentPosition);
            AnsprechhilfeQuestionFragment questionFragment = new AnsprechhilfeQuestionFragment();
            questionFragment.setNextQuestionListener(this);
            fragment = questionFragment;
        }
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_quiz_container, fragment).commit();
    }

    @Override
    public void restartAnsprechhilfe() {
        pickQuestion();
        gotoNextQuestion();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow leaves the screen like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
