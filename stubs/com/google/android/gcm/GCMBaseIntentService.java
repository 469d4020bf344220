/*
 * Stand-in for the GCM client library's base service (the library is not served): as an
 * IntentService it hands each intent GCMBroadcastReceiver passes on to onRegistered,
 * onUnregistered or onError (REGISTRATION intents, by their "registration_id", "unregistered" and
 * "error" extras) or to onMessage (RECEIVE intents).
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    protected GCMBaseIntentService() {
        super("GCMIntentService");
    }

    protected abstract String[] getSenderIds(Context context);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            if (intent.getStringExtra("error") != null) {
                // Unlike the GCM library, SERVICE_NOT_AVAILABLE also lands in onError, with no
                // retry.
                onError(this, intent.getStringExtra("error"));
            } else if (intent.getStringExtra("unregistered") != null) {
                onUnregistered(this, intent.getStringExtra("unregistered"));
            } else {
                onRegistered(this, intent.getStringExtra("registration_id"));
            }
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            // Every RECEIVE intent reaches onMessage. The GCM library passes deleted-messages
            // notices to onDeletedMessages instead.
            onMessage(this, intent);
        }
    }
}
