/*
 * Routes GCM broadcasts to NCMBGCMIntentService by returning that service's fully qualified class
 * name.
 */
package com.calralix.cloud.mb;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class NCMBGCMBroadcastReceiver extends GCMBroadcastReceiver {
    protected String getGCMIntentServiceClassName(Context context) {
        return "com.calralix.cloud.mb.NCMBGCMIntentService";
    }
}
