package at.garrador.jagdverband.jagdverband.callbacks;

/**
 * Single-method listener that hands back one string, result.
 */
public interface LoginCallback {
    void onCallback(String result);
}
