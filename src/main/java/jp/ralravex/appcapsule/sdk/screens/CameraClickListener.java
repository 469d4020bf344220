/*
 * Handles taps on the two scan buttons of the point card detail screen. When LogFlags.LOG_ERRORS
 * is set, it only shows the disable_in_preview text dialog and starts nothing. Otherwise, a tap on
 * cameraIB asks for confirmation before a rescan; cameraIB is the button shown when a barcode is
 * already registered. A tap on any other view starts a scan at once.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.AlertDialog;
import android.view.View;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.LogFlags;

class CameraClickListener implements View.OnClickListener {

    final PointCardDetailFragment owner;

    CameraClickListener(PointCardDetailFragment pointCardDetailFragment) {
        this.owner = pointCardDetailFragment;
    }

    @Override
    public void onClick(View v) {
        if (LogFlags.LOG_ERRORS) {
            DialogHelper.showTextDialog(owner.getActivity(), null, owner.getString(StringRes.disable_in_preview),
                    null);
        } else {
            int id = v.getId();
            // RescanConfirmListener reaches the fragment through this listener's owner field to
            // call startScan. The cancel button only dismisses the dialog.
            if (id == ViewIds.cameraIB) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        owner.getActivity());
                builder.setMessage(owner.getString(StringRes.dialog_rescan_barcode));
                builder.setPositiveButton(
                        owner.getString(android.R.string.ok),
                        new RescanConfirmListener(this));
                builder.setNegativeButton("キャンセル",
                        new RescanCancelListener(this));
                builder.show();
            } else {
                owner.startScan();
            }
        }
    }

}
