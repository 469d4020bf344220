// Stands in for the mobile-backend SDK's NCMBInstallation (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This device's entry in the backend's push targets. The current installation is kept in the
 * "currentInstallation" file of the NCMB folder while it is saved, and removed with it.
 */
@NCMBClassName("installation")
public class NCMBInstallation extends NCMBObject {

    /**
     * Told the outcome of a registration with GCM: the id on success, else the error id.
     */
    interface RegistCheckCallback {
        void done(String registrationId, String errorId);
    }

    /** Set by getRegistrationIdInBackground; NCMBGCMIntentService reports to it too. */
    static RegistCheckCallback registCheckCallback;

    private static NCMBInstallation currentInstallation;

    NCMBInstallation() {
        super();
    }

    private static File getCurrentInstallationFile() {
        return new File(NCMB.getNCMBDir(), "currentInstallation");
    }

    public static NCMBInstallation getCurrentInstallation() {
        if (currentInstallation == null) {
            currentInstallation = new NCMBInstallation();
            JSONObject saved = getDiskObject(getCurrentInstallationFile());
            if (saved != null) {
                currentInstallation.mergeAfterFetch(saved, true);
            }
        }
        return currentInstallation;
    }

    /**
     * The backend's id of this installation: set once it has been saved.
     */
    public String getInstallationId() {
        return getObjectId();
    }

    @Override
    String getBaseUrl() {
        return "https://mb.api.cloud.calralix.com/2013-09-01/installations";
    }

    /**
     * Registers with GCM for senderId in the background, keeps the registration id as this
     * installation's device token and calls back (from the background); save() sends it.
     */
    public void getRegistrationIdInBackground(final String senderId, final RegistrationCallback callback) {
        JSONObject sender = new JSONObject();
        try {
            sender.put("senderId", senderId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        saveDiskObject(new File(NCMB.getNCMBDir(), "senderId"), sender);

        final RegistCheckCallback check = new RegistCheckCallback() {
            @Override
            public void done(String registrationId, String errorId) {
                if (errorId != null) {
                    callback.done(new NCMBException(errorId, "GCM registration failed"));
                } else {
                    put("deviceType", "android");
                    put("deviceToken", registrationId);
                    callback.done(null);
                }
            }
        };
        registCheckCallback = check;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    check.done(GoogleCloudMessaging.getInstance(NCMB.applicationContext).register(senderId), null);
                } catch (IOException e) {
                    check.done(null, e.getMessage());
                }
                return null;
            }
        }.execute();
    }

    @Override
    void handleSaveResult(String method, JSONObject result, Map<String, Object> savedData) {
        super.handleSaveResult(method, result, savedData);
        if (this == currentInstallation) {
            JSONObject saved = toJSONObjectForSaving(fields);
            try {
                saved.put("objectId", getObjectId());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            saveDiskObject(getCurrentInstallationFile(), saved);
        }
    }

    @Override
    public void delete() {
        super.delete();
        if (this == currentInstallation) {
            getCurrentInstallationFile().delete();
        }
    }
}
