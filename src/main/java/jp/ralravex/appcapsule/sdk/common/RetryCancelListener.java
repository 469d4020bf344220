/*
 * Cancels the dialog on click. DialogHelper.showCustomDialog uses it when no cancel listener is
 * passed.
 */
package jp.ralravex.appcapsule.sdk.common;

import android.content.DialogInterface;

final class RetryCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface d, int i) {
        d.cancel();
    }
}
