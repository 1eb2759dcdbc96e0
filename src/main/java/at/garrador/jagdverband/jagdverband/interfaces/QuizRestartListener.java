/*
 * Callback with one no-argument method that starts the quiz over.
 */
package at.garrador.jagdverband.jagdverband.interfaces;

public interface QuizRestartListener {

    void restartQuiz();
}
