/*
 * Dialog button handler that closes the splash activity with finish, whichever button was pressed.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.DialogInterface;

class ApiErrorExitListener implements DialogInterface.OnClickListener {
    final SplashActivity2 activity;

    ApiErrorExitListener(SplashActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.finish();
    }
}
