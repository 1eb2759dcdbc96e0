/*
 * Callback with one no-argument method that moves the Ansprechhilfe to its next question.
 */
package at.garrador.jagdverband.jagdverband.interfaces;

public interface AnsprechhilfeNextQuestionListener {

    void gotoNextQuestion();
}
