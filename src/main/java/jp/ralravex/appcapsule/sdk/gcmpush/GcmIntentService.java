/*
 * Turns an incoming push message into a notification that opens the app when tapped, as long as
 * the stored push-enabled flag allows it. onHandleIntent runs on the IntentService worker thread.
 * It reads the flag from the shared preference file and checks that the payload is a regular
 * message with extras, then hands those extras to showNotification, which builds and posts the
 * notification. On every normal return path the intent is completed with the wakeful receiver,
 * whether or not anything was shown.
 */
package jp.ralravex.appcapsule.sdk.gcmpush;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;

public class GcmIntentService extends IntentService {

    /**
     * The name passed to super names the worker thread that the IntentService runs onHandleIntent
     * on.
     */
    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final SharedPreferences pref = getSharedPreferences(PrefKeys.PREF_NAME, Context.MODE_PRIVATE);
        // A missing key reads as true, so messages are shown until the flag is stored as false.
        // GcmRegistrar.syncPushState reads the same key with the same default to decide between
        // register and unregister.
        Boolean isPushEnable = pref.getBoolean("IS_PUSH_ENABLE", true);

        // When push is disabled the intent is dropped; the wake lock is released either way.
        if (isPushEnable) {
            Bundle extras = intent.getExtras();
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            // We call a method attached to the GoogleCloudMessaging instantiated above:
            String messageType = gcm.getMessageType(intent);

            if (!extras.isEmpty()) { // has effect of unparcelling Bundle
                // Only regular GCM messages are shown; other message types are ignored.
                if ("gcm".equals(messageType)) {
                    showNotification(extras);
                }
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        WakefulBroadcastReceiver.completeWakefulIntent(intent);

    }

    /**
     * The title starts as the app's "app_name" string resource and is replaced by a non-empty
     * "title" extra. The body comes from the "message" extra. Tapping the notification opens the
     * class that AppUtils.loadClass resolves for "SplashActivity", with all the extras attached.
     */
    private void showNotification(Bundle extras) {
        AppUtils.logVerbose(extras.toString());

        // Set Application Title
        String contentTitle = getString(getResources().getIdentifier("app_name", "string", getPackageName()));

        // Set Icon Image
        int icn = getResources().getIdentifier("ic_launcher", "drawable", getPackageName());

        // Get Notification Title and Text from Extras
        String extrasTitle = extras.getString("title");
        // A null title and an empty title both keep the app name as the title.
        if (extrasTitle != null && !extrasTitle.equals("")) {
            contentTitle = extrasTitle;
        }
        String extrasText = extras.getString("message");

        if (extrasText == null)
            extrasText = "";

        // 本文に付いた「タイトル＋全角スペース」を除去しておく
        extrasText = extrasText.replace(contentTitle + "　", "");

        // Show Notification
        NotificationManager notifiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, AppUtils.loadClass(this, "SplashActivity"));
        // CLEAR_TOP together with SINGLE_TOP makes an existing instance of the activity receive
        // the intent instead of a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(extras);
        long time = System.currentTimeMillis();
        // The current time, truncated to int, is used as both the request code and the
        // notification id. Each message therefore gets its own PendingIntent and its own
        // notification rather than replacing the last one. Two messages in the same millisecond
        // would share both.
        PendingIntent contentIntent = PendingIntent.getActivity(this, (int) time, intent, 0);
        int notificationId = (int) time;

        NotificationCompat.BigTextStyle bigTextStyle;
        // The style wraps the builder. setContentText gives the collapsed single-line body, while
        // bigText below shows the full body when the notification is expanded.
        bigTextStyle = new NotificationCompat.BigTextStyle(
                new NotificationCompat.Builder(getApplicationContext())
                        .setContentIntent(contentIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSmallIcon(icn)
                        .setContentText(extrasText)
                        .setContentTitle(contentTitle)
                        .setWhen(System.currentTimeMillis())
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                        .setAutoCancel(true));

        ((NotificationCompat.BigTextStyle) bigTextStyle).bigText(extrasText);
        ((NotificationCompat.BigTextStyle) bigTextStyle).setBigContentTitle(contentTitle);

        Notification notification = bigTextStyle.build();
        notifiManager.notify(notificationId, notification);
    }
}
