/*
 * Exit button handler for the retry dialog shown by updateData; it closes the activity with
 * finish.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.DialogInterface;

class DialogExitListener implements DialogInterface.OnClickListener {
    final SplashActivity2 activity;

    DialogExitListener(SplashActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.finish();
    }
}
