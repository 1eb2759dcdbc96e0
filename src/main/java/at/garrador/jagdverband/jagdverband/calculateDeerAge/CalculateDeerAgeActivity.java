/*
 * Runs the deer age calculation as a row of screens in one container: a start fragment, one
 * question fragment per step, then a result fragment. The public static fields hold the shared
 * state: the current index, the step count, one answer value per question and the result text,
 * which the result fragment reads. Fragments call back through the three listener interfaces.
 * gotoNextQuestion moves forward and, after the last question, computes the age class before
 * showing the result. gotoPreviousQuestion steps back, and restartCalculation resets all state and
 * shows the first question again. Back and the up button both ask for confirmation before leaving.
 */
package at.garrador.jagdverband.jagdverband.calculateDeerAge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.interfaces.CalculateDeerAgeNextQuestionListener;
import at.garrador.jagdverband.jagdverband.interfaces.CalculateDeerAgePreviousQuestionListener;
import at.garrador.jagdverband.jagdverband.interfaces.CalculateDeerAgeRestartListener;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class CalculateDeerAgeActivity extends AppCompatActivity
        implements CalculateDeerAgePreviousQuestionListener,
        CalculateDeerAgeNextQuestionListener,
        CalculateDeerAgeRestartListener {

    private static final String TAG = CalculateDeerAgeActivity.class.getSimpleName();

    /**
     * Index of the question shown, starting at -1 so that the first gotoNextQuestion moves it to
     * 0; it is handed to each question fragment as its argument.
     */
    public static int CURRENT_QUESTION_INDEX;

    /**
     * Counts forward steps minus back steps. While a question is shown it equals
     * CURRENT_QUESTION_INDEX plus one, so it reaches the question count exactly when the last
     * question is on screen.
     */
    public static int VISITED_QUESTION_COUNT;

    /**
     * One value per question, in question order, each starting at 1; calculateDeerAge reads the
     * first eleven by position.
     */
    public static List<Integer> ANSWERS;

    /**
     * Result text set by calculateDeerAge and read by the result fragment when it builds its view.
     */
    public static String AGECLASS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_deer_age_start);

        ButterKnife.bind(this);

        MainActivity.getAppDataReader().getCalculateDeerAgeQuestions();

        // Reset only on a fresh start. After recreation (rotation) savedInstanceState is non-null
        // and the shown fragment is kept, so it goes on with the kept answers, index and count.
        if (savedInstanceState == null) {
            VISITED_QUESTION_COUNT = 0;
            CURRENT_QUESTION_INDEX = -1;

            ANSWERS = new ArrayList<>();
            ANSWERS.clear();
            // Sized from the data reader's question count, so a question keeps the value 1 unless
            // its answer is changed.
            for (int i = 0; i < MainActivity.getAppDataReader().getCalculateDeerAgeQuestionCount(); i++) {
                ANSWERS.add(1);
            }
        }

        if (savedInstanceState == null) {
            CalculateDeerAgeStartFragment fragment = new CalculateDeerAgeStartFragment();
            fragment.setNextQuestionListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.activity_calculate_deer_age_container, fragment).commit();
        }
    }

    @Override
    public void gotoPreviousQuestion() {

        // Index and visited count both drop by one, keeping the count one above the index. For
        // example, going back from index 3 (count 4) shows index 2 with count 3.
        CURRENT_QUESTION_INDEX--;

        Bundle bundle = new Bundle();
        // The new fragment learns which question to show only from this item_id argument.
        bundle.putInt("item_id", CURRENT_QUESTION_INDEX);

        CalculateDeerAgeQuestionFragment fragment = new CalculateDeerAgeQuestionFragment();
        fragment.setArguments(bundle);
        fragment.setPreviousQuestionListener(this);
        fragment.setNextQuestionListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_calculate_deer_age_container, fragment);
        transaction.commit();

        VISITED_QUESTION_COUNT--;
    }

    @Override
    public void gotoNextQuestion() {
        // With N questions, the first call (count 0) shows index 0 and each later call shows one
        // more. The count therefore equals N only after index N-1 was shown, and the next call
        // finishes instead of going on.
        if (VISITED_QUESTION_COUNT == MainActivity.getAppDataReader().getCalculateDeerAgeQuestionCount()) {
            /*
             * calculate deer age
             */
            calculateDeerAge();

            /*
             * quiz is done, show solution
             */
            CalculateDeerAgeFinishedFragment fragment = new CalculateDeerAgeFinishedFragment();
            // AGECLASS is already set at this point, so the result fragment finds it when it
            // builds its view after the commit.
            fragment.setRestartListener(this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.activity_calculate_deer_age_container, fragment);
            transaction.commit();
        } else {
            /*
             * continue with next question
             */
            CURRENT_QUESTION_INDEX++;

            Bundle bundle = new Bundle();
            bundle.putInt("item_id", CURRENT_QUESTION_INDEX);

            CalculateDeerAgeQuestionFragment fragment = new CalculateDeerAgeQuestionFragment();
            fragment.setArguments(bundle);
            fragment.setPreviousQuestionListener(this);
            fragment.setNextQuestionListener(this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.activity_calculate_deer_age_container, fragment);
            transaction.commit();
        }

        // Runs in both branches, so once the result is shown the count is one above the question
        // count; restartCalculation resets it before any further call.
        VISITED_QUESTION_COUNT++;
    }

    @Override
    public void restartCalculation() {
        /*
         * load questions
         */
        MainActivity.getAppDataReader().getCalculateDeerAgeQuestions();

        /*
         * reset question index and visited count
         */
        CURRENT_QUESTION_INDEX = -1;
        // These match the values onCreate sets, so the gotoNextQuestion below takes the same path
        // as the first tap on the start screen and shows index 0.
        VISITED_QUESTION_COUNT = 0;

        /*
         * reset answers
         */
        ANSWERS = new ArrayList<>();
        ANSWERS.clear();
        for (int i = 0; i < MainActivity.getAppDataReader().getCalculateDeerAgeQuestionCount(); i++) {
            ANSWERS.add(1);
        }

        /*
         * start first question
         */
        gotoNextQuestion();
    }

    /**
     * The listeners are no part of a fragment's saved state, so a fragment the fragment manager
     * restores after recreation gets its listeners here, as a new one gets them where it is made.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        if (fragment instanceof CalculateDeerAgeStartFragment) {
            ((CalculateDeerAgeStartFragment) fragment).setNextQuestionListener(this);
        } else if (fragment instanceof CalculateDeerAgeQuestionFragment) {
            ((CalculateDeerAgeQuestionFragment) fragment).setPreviousQuestionListener(this);
            ((CalculateDeerAgeQuestionFragment) fragment).setNextQuestionListener(this);
        } else if (fragment instanceof CalculateDeerAgeFinishedFragment) {
            ((CalculateDeerAgeFinishedFragment) fragment).setRestartListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press goes through the dialog; the activity is left only from its OK button.
        this.handleBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button in the action bar takes the same path as back, and returning true marks
        // the item as handled.
        if (item.getItemId() == android.R.id.home) {
            this.handleBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleBackPressed() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog.setTitle(getResources().getString(R.string.title_exit_deer_age_calculation));

        // Setting Dialog Message
        alertDialog.setMessage(getResources().getString(R.string.message_exit_deer_age_calculation));

        // Setting OK Button
        alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            // Calls the parent's onBackPressed, not this class's, which would only show the dialog
            // again.
            public void onClick(DialogInterface dialog, int which) {
                /*
                 * back to main activity
                 */
                CalculateDeerAgeActivity.super.onBackPressed();

                /*
                 * dismiss dialog
                 */
                dialog.dismiss();
            }
        });

        // Setting Cancel Button
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                /*
                 * cancel the dialog
                 */
                dialog.dismiss();
            }
        });

        // Showing Alert Message
        alertDialog.create().show();
    }

    /**
     * Walks a fixed decision tree over eleven answer values, comparing each with small thresholds,
     * and sets AGECLASS to one of three class texts; every leaf assigns, so the empty start value
     * never stays. With all answers at their default of 1, r11D and r8 are both 1 and the result
     * is class I. With r11D 2, r8 4 and r11E 3, the path runs through the last branch and gives
     * class III.
     */
    private void calculateDeerAge() {
        AGECLASS = "";

        // Each local takes the answer at a fixed position. The list must hold at least eleven
        // entries, because get throws IndexOutOfBoundsException otherwise.
        int r2A = ANSWERS.get(0);
        int r3A = ANSWERS.get(1);
        int r3B = ANSWERS.get(2);
        int r4C = ANSWERS.get(3);
        int r5 = ANSWERS.get(4);
        int r7 = ANSWERS.get(5);
        int r8 = ANSWERS.get(6);
        int r11B = ANSWERS.get(7);
        int r11C = ANSWERS.get(8);
        int r11D = ANSWERS.get(9);
        int r11E = ANSWERS.get(10);

        if (r11D <= 1) {
            if (r8 <= 1) {
                AGECLASS = "Altersklasse I";
            } else {
                if (r5 <= 3) {
                    if (r3A <= 1) {
                        if (r11E <= 1) {
                            AGECLASS = "Altersklasse I";
                        } else {
                            AGECLASS = "Altersklasse II";
                        }
                    } else {
                        if (r3B <= 1) {
                            AGECLASS = "Altersklasse II";
                        } else {
                            AGECLASS = "Altersklasse I";
                        }
                    }
                } else {
                    AGECLASS = "Altersklasse II";
                }
            }
        } else {
            if (r8 <= 3) {
                if (r7 <= 1) {
                    if (r2A <= 2) {
                        if (r3B <= 1) {
                            AGECLASS = "Altersklasse I";
                        } else {
                            AGECLASS = "Altersklasse II";
                        }
                    } else {
                        AGECLASS = "Altersklasse II";
                    }
                } else {
                    if (r11E <= 1) {
                        if (r3B <= 1) {
                            // Reached only with r7 above 1, so case 1 never matches here. An r7 of
                            // 2 goes on to the r11C test, and 3 or more falls to default, class I.
                            switch (r7) {
                                case 1:
                                case 2:
                                    if (r11C <= 2) {
                                        AGECLASS = "Altersklasse II";
                                    } else {
                                        if (r8 <= 1) {
                                            AGECLASS = "Altersklasse I";
                                        } else {
                                            if (r2A <= 1) {
                                                AGECLASS = "Altersklasse I";
                                            } else {
                                                AGECLASS = "Altersklasse II";
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    AGECLASS = "Altersklasse I";
                                    break;
                            }
                        } else {
                            AGECLASS = "Altersklasse II";
                        }
                    } else {
                        if (r3A <= 2) {
                            AGECLASS = "Altersklasse II";
                        } else {
                            if (r7 <= 4) {
                                AGECLASS = "Altersklasse II";
                            } else {
                                AGECLASS = "Altersklasse III";
                            }
                        }
                    }
                }
            } else {
                // Reached with r11D above 1 and r8 above 3, so the r11D test below separates a
                // value of 2 from 3 and more.
                if (r11E <= 4) {
                    if (r11D <= 2) {
                        AGECLASS = "Altersklasse III";
                    } else {
                        if (r8 <= 4) {
                            AGECLASS = "Altersklasse II";
                        } else {
                            AGECLASS = "Altersklasse III";
                        }
                    }
                } else {
                    if (r4C <= 1) {
                        AGECLASS = "Altersklasse II";
                    } else {
                        AGECLASS = "Altersklasse III";
                    }
                }
            }
        }
    }
}
