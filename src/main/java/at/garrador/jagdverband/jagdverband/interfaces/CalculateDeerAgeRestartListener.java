/*
 * Callback with one no-argument method that restarts the deer-age calculation.
 */
package at.garrador.jagdverband.jagdverband.interfaces;

public interface CalculateDeerAgeRestartListener {

    void restartCalculation();
}
