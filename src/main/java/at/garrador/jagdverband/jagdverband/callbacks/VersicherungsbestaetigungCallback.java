/*
 * Reports success with two result strings, or failure with an error message.
 */
package at.garrador.jagdverband.jagdverband.callbacks;

public interface VersicherungsbestaetigungCallback {
    void onBestaetigungResultSuccess(String jagdvsnr, String datumsliste);
    void onBestaetigungFailure(String errorMessage);
}
