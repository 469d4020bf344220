// Stands in for the mobile-backend SDK's StandardPushCallback (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Shows a received push as a notification. localData is what NCMBPush.dataForActivity saved
 * (icon, appName, activityClass, activityPackage); a tap opens that activity with the push's
 * data (message, title, com.calralix.PushId, ...) as string extras.
 */
class StandardPushCallback {
    /** The "com.calralix.Dialog" value of a push that is to be shown as a dialog. */
    static final String DIALOG_PUSH_SEND = "true";

    private String channel;
    private JSONObject localData;
    private Context context;
    private JSONObject pushData;

    void setChannel(String channel) {
        this.channel = channel;
    }

    void setLocalData(JSONObject localData) {
        this.localData = localData;
    }

    void setContext(Context context) {
        this.context = context;
    }

    void setPushData(JSONObject pushData) {
        this.pushData = pushData;
    }

    void run() {
        Intent intent = new Intent();
        intent.setClassName(localData.optString("activityPackage"), localData.optString("activityClass"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        for (Iterator<String> keys = pushData.keys(); keys.hasNext(); ) {
            String key = keys.next();
            intent.putExtra(key, pushData.optString(key));
        }
        if (channel != null) {
            intent.putExtra("com.calralix.Channel", channel);
        }
        int id = (int) System.currentTimeMillis();
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(localData.optInt("icon"))
                .setContentTitle(pushData.optString("title", localData.optString("appName")))
                .setContentText(pushData.optString("message"))
                .setContentIntent(PendingIntent.getActivity(context, id, intent, 0))
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }
}
