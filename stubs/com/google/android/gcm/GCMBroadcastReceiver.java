/*
 * Stand-in for the GCM client library's receiver (the library is not served): it starts the
 * intent service named by getGCMIntentServiceClassName with the intent it received.
 */
package com.google.android.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    /**
     * The GCM library starts this service through GCMBaseIntentService.runIntentInService, which
     * holds a wake lock. No wake lock is taken here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A copy: the received intent stays as it came (other receivers of the message may share it).
        context.startService(new Intent(intent).setClassName(context, getGCMIntentServiceClassName(context)));
        setResult(Activity.RESULT_OK, null, null);
    }

    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
