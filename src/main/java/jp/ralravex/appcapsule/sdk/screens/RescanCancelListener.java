/*
 * Negative button of the rescan confirmation dialog built by CameraClickListener. It only closes
 * the dialog and leaves the registered barcode unchanged.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class RescanCancelListener implements DialogInterface.OnClickListener {

    final CameraClickListener owner;

    RescanCancelListener(CameraClickListener cameraClickListener) {
        this.owner = cameraClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
