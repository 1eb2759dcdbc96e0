/*
 * Fills the finished screen with the right-answer count out of SplashActivity.NUMERSQUESTIONS, a
 * button to MainActivity and a button that restarts through the listener. When IS_KTN is set, it
 * listens to Firebase "Quiz_results" and rebuilds a top-15 table on every change. The table is
 * sorted by most right answers, then shortest time. The row matching the name and duration from
 * the arguments is shown in bold red. The listener is added in fillViews and removed in
 * onDestroyView, so it lasts only as long as the view.
 */
package at.garrador.jagdverband.jagdverband.quiz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;
import at.garrador.jagdverband.jagdverband.Utils;
import at.garrador.jagdverband.jagdverband.domain.QuizResults;
import at.garrador.jagdverband.jagdverband.fonts.CustomTextView;
import at.garrador.jagdverband.jagdverband.interfaces.QuizRestartListener;
import at.garrador.jagdverband.jagdverband.util.Log;

import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This fragment shows the result (right/wrong - the score)
 * from quiz played by the user
 */
public class QuizFinishedFragment extends Fragment {

    /**
     * Set by QuizActivity both when the fragment is made and in onAttachFragment; the again button
     * calls it, so it must be set before that click.
     */
    QuizRestartListener mQuizRestartListener;

    TextView mTextCnt;
    TextView tv_quiz_finished_max_cnt_text;
    Button mNextBtn;
    Button mAgainBtn;
    CustomTextView txt_quiz_top15_header;
    TableLayout table_quiz_top15;

    private Context mContext;
    private List<QuizResults> quizResultsList;
    private DatabaseReference mResultsRef;
    /**
     * Kept together with mResultsRef so onDestroyView can remove exactly this listener.
     */
    private ValueEventListener mResultsListener;

    public void setRestartListener(QuizRestartListener listener) {
        this.mQuizRestartListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quiz_finished_content, container, false);
        // Sets the view fields from this layout, as QuizFinishedFragment_ViewBinding does;
        // fillViews needs them set.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        // The arguments come from QuizActivity.showResultScreen; missing keys fall back to an
        // empty name and 0.
        fillViews(getArguments().getString("name", ""), getArguments().getLong("duration", 0));

        return view;
    }

    private void fillViews(final String _name, final long _duration) {
        // The total shown is NUMERSQUESTIONS, the same total submitName uses to derive the wrong
        // count.
        tv_quiz_finished_max_cnt_text.setText(SplashActivity.NUMERSQUESTIONS + "");
        mTextCnt.setText(String.valueOf(QuizActivity.RIGHT_QUESTIONS_CNT));
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainActivity.class);
                // Starts MainActivity without finishing QuizActivity.
                startActivity(intent);
            }
        });
        mAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuizRestartListener.restartQuiz();
            }
        });

        if (SplashActivity.IS_KTN) {
            DatabaseReference myRef = Utils.getDatabase().getReference("Quiz_results");
            myRef.keepSynced(false);
            // addValueEventListener fires once with the current data and again on every later
            // change, and each call rebuilds the leaderboard, until onDestroyView removes it.
            mResultsRef = myRef;
            mResultsListener = myRef.addValueEventListener(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A new list on each call, so entries from an earlier call are not repeated.
                    quizResultsList = new ArrayList<QuizResults>();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        // Each stored child is read as QuizResults and copied field by field into
                        // a new object; the sort and the table use these copies.
                        QuizResults quizResults = postSnapshot.getValue(QuizResults.class);
                        QuizResults newQuizResults = new QuizResults();
                        newQuizResults.setFalsch(quizResults.falsch);
                        newQuizResults.setName(quizResults.name);
                        newQuizResults.setRichtig(quizResults.richtig);
                        newQuizResults.setTimems(quizResults.timems);
                        quizResultsList.add(newQuizResults);

                    }

                    // For example, A with 8 right in 90 s, B with 8 right in 75 s and C with 9
                    // right in 200 s sort as C, B, A.
                    Collections.sort(quizResultsList, new Comparator<QuizResults>() {
                        @Override
                        public int compare(QuizResults p1, QuizResults p2) {
                            int res = Integer.compare(p2.getRichtig(), p1.getRichtig()); // Inversed to sort descending
                            if (res == 0) {
                                res = Long.compare(p1.getTimems(), p2.getTimems());
                            }
                            return res;
                        }
                    });

                    // Cleared first because this runs again on every change; without it, rows
                    // would pile up.
                    table_quiz_top15.removeAllViews();

                    for (int i = 0; i < quizResultsList.size(); i++) {
                        // Only the first 15 entries get a row, though the loop still walks the
                        // rest.
                        if (i < 15) {
                            TableRow tr = new TableRow(mContext);
                            long duration = quizResultsList.get(i).getTimems();
                            // For 125400 ms, min is 2 and sec is 5, padded to "05", which shows as
                            // " in 2,05 Minuten".
                            long min = duration / (60 * 1000);
                            long sec = (duration % (60 * 1000)) / (1000);
                            String secStr = sec + "";
                            if (sec < 10) {
                                secStr = "0" + secStr;
                            }
                            // Three cells per row: rank and name, right answers out of total
                            // answered, and time.
                            for (int j = 0; j < 3; j++) {
                                TextView text = new TextView(mContext);
                                if (j == 0) {
                                    text.setText((i + 1) + ": " + quizResultsList.get(i).getName());
                                }
                                if (j == 1) {
                                    // The total is right plus wrong, so 7 right and 3 wrong show
                                    // "7 / 10".
                                    text.setText(quizResultsList.get(i).getRichtig() + " / " + (quizResultsList.get(i).getRichtig() + quizResultsList.get(i).getFalsch()));
                                }
                                if (j == 2) {
                                    text.setText(" in " + min + "," + secStr + " Minuten");
                                }
                                text.setPadding(5, 5, 5, 5);

                                Log.e("", quizResultsList.get(i).getName() + " " + _name + " " + duration + " " + _duration);

                                // The player's own entry is matched by case-insensitive name plus
                                // exact duration in milliseconds; two entries with the same name
                                // and time would both be marked.
                                if (quizResultsList.get(i).getName().equalsIgnoreCase(_name) && duration == _duration) {
                                    text.setTypeface(null, Typeface.BOLD);
                                    text.setTextColor(Color.RED);
                                }

                                tr.addView(text);
                            }
                            table_quiz_top15.addView(tr);

                        }
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // After a failed or denied read, the table keeps the rows it already had.
                    Log.e("POST", "The read failed: " + databaseError.getCode());

                }
            });
        } else {
            // Without IS_KTN no leaderboard is loaded, and its header is hidden.
            txt_quiz_top15_header.setVisibility(View.GONE);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The leaderboard listener belongs to this view; a new view adds its own.
        if (mResultsListener != null) {
            mResultsRef.removeEventListener(mResultsListener);
            // Clearing the field makes a later call skip the removal.
            mResultsListener = null;
        }
    }

}
