package at.garrador.jagdverband.jagdverband.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helper class for AES decryption
 */
public class AESCrypt {

    public static boolean DEBUG_LOG_ENABLED = false;

    private static final String TAG = "AESCrypt";
    private static final String AES_MODE = "AES/ECB/ZeroBytePadding";
    private static final String CHARSET = "UTF-8";

    /**
     * Generates a SecretKeySpec for given password
     *
     * @param password
     * @return SecretKeySpec
     * @throws UnsupportedEncodingException if the encoding is not supported
     */
    private static SecretKeySpec generateKey(final String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {

        byte[] passwordBytes = password.getBytes("ASCII");

        return new SecretKeySpec(passwordBytes, "AES");
    }

    /**
     * Decrypts the given bytes and returns the raw decrypted bytes
     *
     * @param key
     * @param decryptedBytes
     * @return decrypted bytes
     * @throws GeneralSecurityException if decryption failed
     */
    public static byte[] decrypt(SecretKeySpec key, byte[] decryptedBytes)
            throws GeneralSecurityException {
        final Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.DECRYPT_MODE, key);

        byte[] decrypted = cipher.doFinal(decryptedBytes);
        log("decryptedBytes", decrypted);
        return decrypted;
    }

    /**
     * Logging with both debug flag and log string
     *
     * @param name
     * @param bytes
     */
    private static void log(String name, byte[] bytes) {
        if (DEBUG_LOG_ENABLED) {
            Log.d(TAG, name + "[" + bytes.length + "] [" + bytesToHex(bytes) + "]");
        }
    }

    /**
     * Logging with both debug flag and log string
     *
     * @param name
     * @param value
     */
    private static void log(String name, String value) {
        if (DEBUG_LOG_ENABLED) {
            Log.d(TAG, name + "[" + value.length() + "] [" + value + "]");
        }
    }

    /**
     * Convert bytes to hex
     */
    private static String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * This class should not be instanciated.
     */
    private AESCrypt() {
    }

}
