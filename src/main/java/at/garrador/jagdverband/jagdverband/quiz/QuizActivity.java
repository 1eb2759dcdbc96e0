/*
 * Runs one quiz round as a sequence of fragments in one container. A start screen comes first;
 * each question fragment is followed by a result fragment for that answer; a finished screen comes
 * last. Progress lives in public static fields and in SplashActivity.TIMESTART, so it outlives the
 * activity and is read by QuizFinishedFragment. onCreate and restartQuiz reset that state, and
 * gotoNextQuestion advances it. Once every question has been visited, gotoNextQuestion either asks
 * for a name to save the score in Firebase "Quiz_results" or goes straight to the finished screen.
 * Back and Up both ask for confirmation before leaving.
 */
package at.garrador.jagdverband.jagdverband.quiz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;
import at.garrador.jagdverband.jagdverband.domain.QuizQuestion;
import at.garrador.jagdverband.jagdverband.fonts.CustomButton;
import at.garrador.jagdverband.jagdverband.interfaces.QuizNextQuestionListener;
import at.garrador.jagdverband.jagdverband.interfaces.QuizRestartListener;
import at.garrador.jagdverband.jagdverband.interfaces.QuizShowResultListener;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizActivity extends AppCompatActivity implements QuizNextQuestionListener, QuizShowResultListener, QuizRestartListener {

    /**
     * Emptied at the start of each round in onCreate and restartQuiz.
     */
    public static List<QuizQuestion> CORRECT_QUIZ_QUESTIONS;
    /**
     * Gets one entry per gotoNextQuestion call. Its size, not its contents, decides when the round
     * ends.
     */
    public static List<Integer> VISITED_QUESTION;
    /**
     * Right answers so far in this round. submitName derives the wrong count as
     * SplashActivity.NUMERSQUESTIONS minus this value.
     */
    public static int RIGHT_QUESTIONS_CNT;
    /**
     * Index of the question on screen. It is -1 before the first question, so the first increment
     * yields 0.
     */
    public static int CURRENT_QUESTION_INDEX;
    private static final String TAG = "QuizActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_start_activity);
        ButterKnife.bind(this);
        // Only a fresh start begins a new quiz. After recreation from saved state (rotation) the
        // restored fragment goes on with the kept question order, counters and start time.
        if(savedInstanceState==null) {
            // Same reset sequence as restartQuiz, except that it leads to the start screen instead
            // of the first question.
            MainActivity.getAppDataReader().getQuizQuestions();
            CORRECT_QUIZ_QUESTIONS = new ArrayList<>();
            CORRECT_QUIZ_QUESTIONS.clear();
            VISITED_QUESTION = new ArrayList<>();
            VISITED_QUESTION.clear() ;
            CURRENT_QUESTION_INDEX = -1;
            RIGHT_QUESTIONS_CNT = 0;
            // TIMESTART gets the real start time when the start screen is added below.
            SplashActivity.TIMESTART = 0L;
            QuizStartFragment quizStartFragment = new QuizStartFragment();
            SplashActivity.TIMESTART = Calendar.getInstance().getTimeInMillis();
            quizStartFragment.setNextQuestionListener(this);
            // Uses add rather than replace because the container is empty on a fresh start.
            getSupportFragmentManager().beginTransaction().add(R.id.activity_quiz_container, quizStartFragment).commit();
        }
    }

    @Override
    public void gotoNextQuestion() {

        // The round ends once every question has been visited. With a count of 3, calls one to
        // three show indices 0, 1 and 2 and grow the list to size 3; the fourth call finds size 3
        // and ends the round.
        if( VISITED_QUESTION.size()== MainActivity.getAppDataReader().getQuizQuestionCount()) {
            // A score is saved only when IS_KTN is set. Otherwise the finished screen appears with
            // an empty name and duration 0.
            if (SplashActivity.IS_KTN) {
                // Measured from TIMESTART, which onCreate and restartQuiz set, to the moment the
                // last question is passed, so time spent in the name dialog does not count.
                final long duration = Calendar.getInstance().getTimeInMillis() - SplashActivity.TIMESTART;

                AlertDialog.Builder builder = new AlertDialog.Builder(QuizActivity.this);
                View view = getLayoutInflater().inflate(R.layout.quiz_set_name, null);
                builder.setView(view);
                // Back and outside taps do not close the dialog; only its two buttons leave it.
                builder.setCancelable(false);
                final AlertDialog dialog = builder.create();
                final EditText nameEditText = view.findViewById(R.id.nameEditText);
                CustomButton submitButton = view.findViewById(R.id.submitNameButton);
                CustomButton cancelButton = view.findViewById(R.id.cancelButton);

                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String name = nameEditText.getText().toString();
                        // Names of one or two characters are rejected; three or more, such as
                        // "abc", are saved.
                        if (name.length() > 2) {
                            submitName(name, duration, dialog);
                            // Dismissed right after the write starts; submitName shows the dialog
                            // again if the write fails.
                            dialog.dismiss();
                        } else {
                            Toast.makeText(QuizActivity.this.getApplicationContext(), "Bitte Name eingeben", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Skipping the name saves nothing and still shows the finished screen.
                        showResultScreen("", 0);
                        dialog.dismiss();
                    }
                });


                dialog.show();
            } else {
                showResultScreen("", 0);
            }
        }
        else {
            // The question fragment reads this index from its "item_id" argument.
            CURRENT_QUESTION_INDEX++;
            Bundle bundle = new Bundle();
            bundle.putInt("item_id", CURRENT_QUESTION_INDEX);
            QuizQuestionFragment quizQuestionFragment = new QuizQuestionFragment();
            quizQuestionFragment.setArguments(bundle);
            quizQuestionFragment.setShowResultListener(this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.activity_quiz_container, quizQuestionFragment);
            transaction.commit();
        }
        // Runs on both branches, so the call that ends the round also adds an entry.
        VISITED_QUESTION.add(CURRENT_QUESTION_INDEX);
    }

    /**
     * Stores one result under a new push key in "Quiz_results", with every value written as a
     * string. For example, 10 questions with 7 right stores falsch "3" and richtig "7". The result
     * screen appears only after the write succeeds; a failed write shows the name dialog again for
     * the retry its toast asks for.
     */
    private void submitName(final String name, final long duration, final AlertDialog dialog) {
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("Quiz_results");
        Map<Object, Object> quizResultMap = new HashMap<>();
        quizResultMap.put("falsch", "" + (SplashActivity.NUMERSQUESTIONS - RIGHT_QUESTIONS_CNT));
        quizResultMap.put("name", name);
        quizResultMap.put("richtig", "" + RIGHT_QUESTIONS_CNT);
        quizResultMap.put("timems", duration + "");

        // push() makes a new child with a unique key, so each submission is a separate entry and
        // earlier results are not overwritten.
        myRef.push().setValue(quizResultMap).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                showResultScreen(name, duration);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(QuizActivity.this.getApplicationContext(), "Fehler beim Speichern - bitte versuchen Sie es erneut", Toast.LENGTH_SHORT).show();
                dialog.show();
            }
        });
    }

    /**
     * The name and duration let QuizFinishedFragment mark this player's row in the leaderboard; an
     * empty name and 0 mean nothing was saved.
     */
    private void showResultScreen(final String name, final long duration) {
        Bundle extras = new Bundle();
        extras.putString("name", name);
        extras.putLong("duration", duration);
        QuizFinishedFragment quizFinishedFragment = new QuizFinishedFragment();
        quizFinishedFragment.setRestartListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        quizFinishedFragment.setArguments(extras);
        transaction.replace(R.id.activity_quiz_container, quizFinishedFragment);
        transaction.commit();
    }
    @Override
    public void gotoResult(boolean[] clickedAnswers) {
        Bundle bundle = new Bundle();
        bundle.putInt("item_id", CURRENT_QUESTION_INDEX);
        QuizResultFragment quizResultFragment = new QuizResultFragment();
        quizResultFragment.setArguments(bundle);
        quizResultFragment.setNextQuestionListener(this);
        quizResultFragment.setClickedAnswers(clickedAnswers);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_quiz_container, quizResultFragment);
        transaction.commit();
    }

    /**
     * The listeners are no part of a fragment's saved state, so a fragment the fragment manager
     * restores after recreation gets its listener here, as a new one gets it where it is made.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        if (fragment instanceof QuizStartFragment) {
            ((QuizStartFragment) fragment).setNextQuestionListener(this);
        } else if (fragment instanceof QuizQuestionFragment) {
            ((QuizQuestionFragment) fragment).setShowResultListener(this);
        } else if (fragment instanceof QuizResultFragment) {
            ((QuizResultFragment) fragment).setNextQuestionListener(this);
        } else if (fragment instanceof QuizFinishedFragment) {
            ((QuizFinishedFragment) fragment).setRestartListener(this);
        }
    }

    @Override
    public void restartQuiz() {
        MainActivity.getAppDataReader().getQuizQuestions();
        CORRECT_QUIZ_QUESTIONS = new ArrayList<>();
        CORRECT_QUIZ_QUESTIONS.clear();
        VISITED_QUESTION = new ArrayList<>();
        VISITED_QUESTION.clear() ;
        SplashActivity.TIMESTART = Calendar.getInstance().getTimeInMillis();
        CURRENT_QUESTION_INDEX = -1;
        RIGHT_QUESTIONS_CNT = 0;
        // With the index at -1 and the visited list empty, this shows question 0.
        gotoNextQuestion();
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's Up arrow gets the same confirmation as the back key, and returning
            // true marks the event handled.
            case android.R.id.home:
                handleBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void handleBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(QuizActivity.this);
        builder.setTitle(getResources().getString(R.string.title_exit_quiz));
        builder.setMessage(getResources().getString(R.string.message_exit_quiz));

        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Calls the superclass back handling directly; calling this class's onBackPressed
                // would open the dialog again.
                QuizActivity.super.onBackPressed();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

}
