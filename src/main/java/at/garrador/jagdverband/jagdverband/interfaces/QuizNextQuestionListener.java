/*
 * Callback with one no-argument method for advancing to the next quiz question.
 */
package at.garrador.jagdverband.jagdverband.interfaces;

public interface QuizNextQuestionListener {

    void gotoNextQuestion();
}
