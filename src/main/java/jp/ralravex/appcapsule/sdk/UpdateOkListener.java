/*
 * Runs when the user accepts the update notice shown by SplashActivity2.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The update notice's OK: opens this app's store page, where the newer version is, and leaves the
 * splash.
 */
class UpdateOkListener implements DialogInterface.OnClickListener {
    final SplashActivity2 activity;

    UpdateOkListener(SplashActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
        // Finishing afterwards keeps the splash from staying on the back stack under the store
        // page.
        activity.finish();
    }
}
