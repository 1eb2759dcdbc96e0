package at.garrador.jagdverband.jagdverband.callbacks;

/**
 * Single-method listener that hands back one string, mJagdNr.
 */
public interface LoginCallback {
    void onCallback(String mJagdNr);
}
