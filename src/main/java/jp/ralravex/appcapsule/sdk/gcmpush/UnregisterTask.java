/*
 * Unregisters from GCM off the main thread, then clears the stored registration ID so that a later
 * register() fetches a new one. On an IOException the stored ID is kept and the error is only
 * logged in onPostExecute.
 */
package jp.ralravex.appcapsule.sdk.gcmpush;

import android.os.AsyncTask;

import java.io.IOException;

import jp.ralravex.appcapsule.sdk.common.AppUtils;

class UnregisterTask extends AsyncTask<Void, Void, String> {

    final GcmRegistrar owner;

    UnregisterTask(GcmRegistrar owner) {
        this.owner = owner;
    }

    protected String unregisterInBackground(Void... params) {
        String msg = "";
        try {
            // Uses the gcmClient that unregister() set just before starting this task.
            owner.gcmClient.unregister();
            owner.storeRegistrationId(owner.context, "");
        } catch (IOException ex) {
            msg = "Error :" + ex.getMessage();
        }
        return msg;
    }

    protected void onUnregisterResult(String msg) {
        if (!msg.equals("")) {
            AppUtils.logVerbose("unRegisterInBackgroundAsyncTask msg:" + msg);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return unregisterInBackground(params);
    }

    @Override
    protected void onPostExecute(String msg) {
        onUnregisterResult(msg);
    }
}
