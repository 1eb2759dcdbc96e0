/*
 * Static helpers for activities: styling the status bar, navigation bar and action bar with one
 * background image, putting a centred custom title in the action bar, hex-encoded SHA-1 and
 * SHA-256 digests of strings, and a connectivity check. The styling and title methods work
 * independently and take the action bar as an argument, so activities typically call both. The two
 * hash methods share convertToHex and differ in how they report failure.
 */
package at.garrador.jagdverband.jagdverband.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import at.garrador.jagdverband.jagdverband.R;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BackgroundUtil {


    /**
     *
     * @param activity activity
     * @param actionBar actionbar
     */
    public static void setBackgroundDrawables(Activity activity, ActionBar actionBar){
        // Tints the status bar and the navigation bar with the same drawable that becomes the
        // action bar background below.
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.drawable.navbar_general_background_image);//status bar
        tintManager.setNavigationBarTintResource(R.drawable.navbar_general_background_image);//navigation bar

        // The resource is decoded into a BitmapDrawable for the action bar; with a null action bar
        // only the system bars are tinted.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.navbar_general_background_image);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
        if (actionBar !=null){
            actionBar.setBackgroundDrawable(bitmapDrawable);
            actionBar.setDisplayShowHomeEnabled(true);

        }
    }


    /**
     * Replaces the built-in title with the titleview layout holding the given text; isMainActivity
     * only decides whether the up arrow is shown, and a null action bar makes the call do nothing.
     */
    public static void setBackgroundTitelAndFont(Activity activity, ActionBar actionBar, boolean isMainActivity, String text) {

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isMainActivity);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater inflator = LayoutInflater.from(activity);
            // Inflated without a parent, so its placement comes entirely from the centred
            // LayoutParams passed to setCustomView.
            View v = inflator.inflate(R.layout.titleview, null);

            //layout params to center the title
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            //assign the view to the actionbar
            TextView titleTV = v.findViewById(R.id.title);
            titleTV.setText(text);

            actionBar.setCustomView(v, params);
        }
    }

    /**
     * Writes two lowercase hex characters per byte, high nibble first; the do-while runs exactly
     * twice because two_halfs++ < 1 is true at 0 and false at 1. For byte 0xA3 the high nibble 10
     * gives 'a' and the low nibble 3 gives '3', so "a3"; masking with 0x0F keeps the right nibble
     * even for negative bytes.
     */
    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                buf.append(0 <= halfbyte && halfbyte <= 9 ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                halfbyte = b & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    /**
     * Returns an empty string both for null input and when hashing fails, so callers cannot tell
     * these cases from each other by the result.
     */
    public static String SHA1(String text) {
        try {
            if (text != null) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                byte[] textBytes = text.getBytes("UTF-8");
                md.update(textBytes, 0, textBytes.length);
                byte[] sha1hash = md.digest();
                return convertToHex(sha1hash);
            } else return "";
        } catch (NoSuchAlgorithmException e) {
            Log.e("SHA1", "SHA1" +
                    e.getMessage());
            return "";
        } catch (UnsupportedEncodingException e) {
            Log.e("SHA1", "SHA1" +
                    e.getMessage());
            return "";
        }
    }

    /**
     * Unlike SHA1, failures are thrown to the caller instead of turning into an empty string, and
     * text must not be null.
     */
    public static String SHA256 (String text)
            throws NoSuchAlgorithmException, UnsupportedEncodingException  {

        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] textBytes = text.getBytes("UTF-8");
        md.update(textBytes, 0, textBytes.length);
        byte[] sha1hash = md.digest();
        return convertToHex(sha1hash);
    }

    /**
     * True only when there is an active network and it reports itself connected; no active network
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
