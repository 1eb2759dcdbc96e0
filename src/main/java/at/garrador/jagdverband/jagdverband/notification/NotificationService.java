/*
 * Posts one system notification per Firebase Cloud Messaging push that carries a text. The text
 * comes from the notification body or else from the data entry "message"; it is rendered from HTML
 * into plain text and shown under the app name. Every notification uses id 0 on the channel
 * "Default", so a new message replaces the one still showing instead of stacking. On Android O and
 * later the channel is created before notify, and the tap intent's PendingIntent flags depend on
 * the Android version.
 */
package at.garrador.jagdverband.jagdverband.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import androidx.core.app.NotificationCompat;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;
import at.garrador.jagdverband.jagdverband.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Turns each received push message that carries a text into a single system notification that
 * opens SplashActivity when tapped.
 */
public class NotificationService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Intent intent = new Intent(this, SplashActivity.class);
        // If SplashActivity is already in the task, the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;

        // From Android 12 (S) on, a PendingIntent must state its mutability, and creating one
        // without FLAG_MUTABLE or FLAG_IMMUTABLE throws. Older versions use FLAG_ONE_SHOT, so the
        // intent can be sent only once.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_ONE_SHOT);
        }

        // A data-only message has no notification part; its text then comes from the data's
        // "message".
        String message = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : remoteMessage.getData().get("message");
        // A message with neither a body nor a data "message" produces no notification.
        if (message == null) {
            return;
        }
        Log.e("msg " + message, "onMessageReceived: " + remoteMessage.getData().get("message"));

        String channelId = "Default";
        // The HTML is parsed into styled text and then flattened to a String. Markup such as <b>
        // is dropped, and entities such as &amp; become their characters.
        String messageCap = String.valueOf(fromHtml(message));
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_notification_white)
                        .setContentTitle(getString(R.string.app_name))
                        .setColor(getResources().getColor(R.color.colorPrimary))
                        .setContentText(messageCap)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. Creating one whose id already exists does not add
        // a second channel, so repeating this for every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Default channel", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        // Fixed id 0: each new notification replaces the one still showing.
        manager.notify(0, builder.build());

    }

    /**
     * Uses the overload that takes a mode from Android N on, and the single-argument form on older
     * versions, where that overload does not exist.
     */
    public static Spanned fromHtml(String html){
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
            return Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        }else{
            return Html.fromHtml(html);
        }
    }
}
