// Stands in for the mobile-backend SDK's CommonConnectionTask (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

import android.os.AsyncTask;

/**
 * Runs a CommonConnection in the background and hands its outcome to the callback.
 */
class CommonConnectionTask extends AsyncTask<Void, Void, Void> {
    private final CommonConnection connection;
    private final CommonConnectionCallback callback;

    CommonConnectionTask(CommonConnection connection, CommonConnectionCallback callback) {
        this.connection = connection;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        connection.execute(this);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.done(connection.getStatusCode(), connection.getResult(),
                connection.getResultData(), connection.getException(), this);
    }
}
