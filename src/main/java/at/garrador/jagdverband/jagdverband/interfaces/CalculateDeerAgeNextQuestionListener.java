/*
 * Callback with one no-argument method for advancing the deer-age calculation.
 */
package at.garrador.jagdverband.jagdverband.interfaces;

public interface CalculateDeerAgeNextQuestionListener {

    void gotoNextQuestion();
}
