/*
 * Callback with one no-argument method for stepping the deer-age calculation back.
 */
package at.garrador.jagdverband.jagdverband.interfaces;

public interface CalculateDeerAgePreviousQuestionListener {

    void gotoPreviousQuestion();
}
