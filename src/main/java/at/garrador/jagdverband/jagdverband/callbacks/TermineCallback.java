/*
 * Receives the list of Termine entries once they have been retrieved.
 */
package at.garrador.jagdverband.jagdverband.callbacks;

import at.garrador.jagdverband.jagdverband.domain.Termine;

import java.util.List;

public interface TermineCallback {
    void onTermineRetrieved(List<Termine> retrievedTermine);
}
