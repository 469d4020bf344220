/*
 * Stand-in for Google Play services (the library is not served): Google Cloud Messaging. register
 * answers a registration id made from the package and the sender id (the same one each time;
 * "INVALID_SENDER" for none); a received message's type is its "message_type" extra, "gcm" for a
 * plain message.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        // Only the first sender id is used. GCM registers the app for every id given.
        return context.getPackageName() + ":" + senderIds[0];
    }

    /**
     * Nothing is unregistered here, unlike GCM.
     */
    public void unregister() throws IOException {
    }

    public void close() {
    }

    public String getMessageType(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : "gcm";
    }
}
