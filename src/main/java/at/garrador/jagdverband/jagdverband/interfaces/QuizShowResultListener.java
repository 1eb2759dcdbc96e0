/*
 * Callback that hands a boolean array to whatever shows the quiz result.
 */
package at.garrador.jagdverband.jagdverband.interfaces;

public interface QuizShowResultListener {

    void gotoResult(boolean [] data);
}
