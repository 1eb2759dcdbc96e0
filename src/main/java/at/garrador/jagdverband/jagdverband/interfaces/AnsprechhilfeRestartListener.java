/*
 * Callback with one no-argument method that starts the Ansprechhilfe over.
 */
package at.garrador.jagdverband.jagdverband.interfaces;

public interface AnsprechhilfeRestartListener {

    void restartAnsprechhilfe();
}
