/*
 * Handles GCM events. It gives GCM the sender ID read from a JSON file cached in the app-private
 * "NCMB" directory, hands registration results and errors to NCMBInstallation.registCheckCallback,
 * and passes incoming messages to NCMBPush.
 */
package com.calralix.cloud.mb;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class NCMBGCMIntentService extends GCMBaseIntentService {
    @Override
    protected String [] getSenderIds (Context context)
    {
        // The sender ID is read from a file, so the service works without the app passing it in; a
        // missing file throws.
        File diskCacheDir_senderId = new File(context.getDir("NCMB", Context.MODE_PRIVATE), "senderId");
        if (!diskCacheDir_senderId.exists()) {
            throw new IllegalStateException("senderId is not set on constructor");
        }

        // 読み込み
        String senderId;
        JSONObject object = NCMBObject.getDiskObject(diskCacheDir_senderId);
        // A missing key raises JSONException, and an unreadable file leaves object null and raises
        // NullPointerException; both give the same IllegalStateException.
        try {
            senderId = object.getString("senderId");
        } catch (JSONException e) {
            throw new IllegalStateException("senderId is not set on constructor");
        } catch (NullPointerException e) {
            throw new IllegalStateException("senderId is not set on constructor");
        }
        return new String[] {senderId};
    }

    @Override
    protected void onError(Context context, String errorId) {
        // Errors arrive with no registration ID, so the callback gets a null ID and the error
        // text.
        if (NCMBInstallation.registCheckCallback != null) {
            NCMBInstallation.registCheckCallback.done(null, errorId);
        }
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        // プッシュ通知用サービス起動
        NCMBPush.startServiceIfRequired(context, intent);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        // Success passes the new registration ID with a null error, the reverse of onError.
        if (NCMBInstallation.registCheckCallback != null) {
            NCMBInstallation.registCheckCallback.done(registrationId, null);
        }
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
    }
}
