/*
 * Retry button handler that calls activity.onStart again, which restarts the request queue, shows
 * the progress bar and clears the volley cache directory.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.DialogInterface;

class RestartClickListener implements DialogInterface.OnClickListener {
    final SplashActivity2 activity;

    RestartClickListener(SplashActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.onStart();
    }
}
