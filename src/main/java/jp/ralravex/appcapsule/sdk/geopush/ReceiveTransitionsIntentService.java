package jp.ralravex.appcapsule.sdk.geopush;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;
import jp.ralravex.appcapsule.sdk.data.GeoPushItem;

/**
 * Posts a notification for each geofence the device enters, using push data stored per geofence
 * request id.
 */
public class ReceiveTransitionsIntentService extends IntentService {

    private static long lastNotifId;

    /**
     * Sets an identifier for the service
     */
    public ReceiveTransitionsIntentService() {
        super("geofence-transitions-service");
    }

    /**
     *
     * Handles incoming intents
     *
     * @param intent The Intent sent by Location Services.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Geo push is treated as enabled unless the app preference explicitly turns it off.
        SharedPreferences appPrefs = getSharedPreferences(PrefKeys.APP_PREF_NAME, Context.MODE_PRIVATE);
        Boolean geopushEnable = appPrefs.getBoolean("IS_GEOPUSH_ENABLE", true);
        if (geopushEnable) {
            // First, extract the geofencing event from the Intent.
            GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

            // Test for error
            if (geofencingEvent.hasError()) {

                // Get the error code
                int errorCode = geofencingEvent.getErrorCode();

                // Log the error with a static utility method
                String errorMessage = GeofenceErrorMessages.getErrorMessage(this, errorCode);
                AppUtils.logError(errorMessage);

            } else {

                // Get the type of transition, such as entering or exiting.
                int transition = geofencingEvent.getGeofenceTransition();

                // Test that the reported transition was of interest.
                if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                    // Get the geofence events that triggered the Intent
                    List etList = geofencingEvent.getTriggeringGeofences();

                    // Request ids are copied out first so that lookup and posting work from a
                    // plain array.
                    String[] transitionGeofenceList = new String[etList.size()];

                    // Collect the request ids of all triggering geofences
                    for (int index = 0; index < etList.size(); index++) {
                        Geofence geofence = (Geofence) etList.get(index);
                        transitionGeofenceList[index] = geofence.getRequestId();
                    }

                    for (String string : transitionGeofenceList) {
                        // The request id is the key into the geo push preferences; an id with no
                        // entry yields null.
                        GeoPushItem item = loadGeoPushItem(string);
                        // Skip geofences without stored push data
                        if (item != null) {
                            showTransitionNotification(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when no entry is stored for the request id. A stored entry is eight fields
     * joined by "--/--"; fewer than eight fields throws ArrayIndexOutOfBoundsException.
     */
    public GeoPushItem loadGeoPushItem(String requestId) {
        SharedPreferences pref = getSharedPreferences(PrefKeys.GEOPUSH_PREF_NAME, MODE_PRIVATE);
        String itemString = pref.getString(requestId, "");
        GeoPushItem item = null;

        if (!itemString.equals("")) {
            // The limit -1 keeps trailing empty fields, so an entry with empty last fields is whole.
            String[] strs = itemString.split("--/--", -1);

            item = new GeoPushItem();
            item.setLat(strs[0]);
            item.setLng(strs[1]);
            item.setCircle(strs[2]);
            item.setExpired(strs[3]);
            item.setTitle(strs[4]);
            item.setMessage(strs[5]);
            item.setPageId(strs[6]);
            item.setQuantity(strs[7]);
            // The request id is kept on the item and later sent as the "notificationId" extra.
            item.setNotificationId(requestId);
        }

        return item;
    }

    /**
     * Post a notification to the user. Tapping it opens the SplashActivity
     * with the notification's ids as extras.
     */
    private void showTransitionNotification(GeoPushItem item) {

        // Get the launcher icon resource
        int iconResourceId = getResources().getIdentifier("ic_launcher", "drawable", getPackageName());

        // Get the Notification Manager
        NotificationManager notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // CLEAR_TOP with SINGLE_TOP brings an existing activity instance forward instead of
        // stacking a new one.
        Intent intent = new Intent(this, AppUtils.loadClass(this, "SplashActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        String notificationId = item.getNotificationId();
        String notificationPageId = item.getLandingUrl();
        Bundle bundle = new Bundle();
        bundle.putString("notificationId", notificationId);
        bundle.putString("notificationPageId", notificationPageId);
        intent.putExtras(bundle);

        // The current time in milliseconds, raised above the previous id when needed, cast to int,
        // serves as both the PendingIntent request code and the notification id. Distinct request
        // codes keep each notification's extras from being replaced by a later one's, and distinct
        // ids keep notifications from replacing each other.
        long notifId = Math.max(System.currentTimeMillis(), lastNotifId + 1);
        lastNotifId = notifId;

        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                (int) notifId, intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                getApplicationContext());

        builder.setContentIntent(pendingIntent);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setSmallIcon(iconResourceId);
        builder.setContentText(item.getMessage());
        builder.setContentTitle(item.getTitle());
        builder.setWhen(System.currentTimeMillis());

        // The default sound, vibration and lights are used; auto cancel removes the notification
        // once it is tapped.
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        builder.setAutoCancel(true);
        // The expanded view repeats the title and text so long messages are not cut off.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(builder);
        bigTextStyle.bigText(item.getMessage());
        bigTextStyle.setBigContentTitle(item.getTitle());
        // Issue the notification
        notifyMgr.notify((int) notifId, bigTextStyle.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
