/*
 * Fetches a registration ID off the main thread and, on success, sends it to the backend from the
 * main thread. doInBackground registers with the sender ID from the application config and stores
 * the result through the owner. It returns an empty string on success or an error message on
 * failure, and onPostExecute uses that string to decide whether to call
 * sendRegistrationIdToBackend.
 */
package jp.ralravex.appcapsule.sdk.gcmpush;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.common.AppUtils;

class RegisterTask extends AsyncTask<Void, Void, String> {
    String regid;
    final GcmRegistrar owner;

    RegisterTask(GcmRegistrar owner) {
        this.owner = owner;
    }

    protected String registerInBackground(Void... params) {
        AppUtils.logVerbose("RegisterInBackgroundAsyncTask");
        String msg = "";
        try {
            // onDestroy clears gcmClient, so the client is recreated here if it is missing.
            if (owner.gcmClient == null) {
                owner.gcmClient = GoogleCloudMessaging.getInstance(owner.context);
            }

            // The application object must be a CapsuleApplication; otherwise this cast throws.
            CapsuleApplication application = (CapsuleApplication) owner.context.getApplicationContext();
            String senderId = application.getConfig().getSenderId();

            regid = owner.gcmClient.register(senderId);
            AppUtils.logVerbose("RegisterInBackgroundAsyncTask regid:" + regid);
            owner.storeRegistrationId(owner.context, regid);
        } catch (IOException ex) {
            msg = "Error :" + ex.getMessage();
        }
        return msg;
    }

    protected void onRegisterResult(String msg) {

        // regid was set by doInBackground, and AsyncTask makes that value visible on the main
        // thread here.
        if (msg.equals("")) {
            owner.sendRegistrationIdToBackend(regid);
        } else {
            AppUtils.logVerbose("registerInBackgroundAsyncTask msg:" + msg);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return registerInBackground(params);
    }

    @Override
    protected void onPostExecute(String msg) {
        onRegisterResult(msg);
    }
}
