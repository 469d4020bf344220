/*
 * Positive button of the rescan confirmation dialog. It reaches PointCardDetailFragment through
 * the CameraClickListener's owner and starts a new scan.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class RescanConfirmListener implements DialogInterface.OnClickListener {

    final CameraClickListener owner;

    RescanConfirmListener(CameraClickListener cameraClickListener) {
        this.owner = cameraClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.startScan();
    }

}
