/*
 * Reports success without any data, or failure with an error message string.
 */
package at.garrador.jagdverband.jagdverband.callbacks;

public interface WildunfallCallback {
    void onBestaetigungResultSuccess();

    void onBestaetigungFailure(String errorMessage);
}
