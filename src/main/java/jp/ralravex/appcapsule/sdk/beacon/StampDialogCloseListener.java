package jp.ralravex.appcapsule.sdk.beacon;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the stamp dialog and dispatches the next pending item.
 */
class StampDialogCloseListener implements View.OnClickListener {

	/** The beacon activity container. */
	final BeaconActivity owner;
	
	/** The dialog to cancel. */
	final Dialog dialog;

	/**
	 * Instantiates a new stamp dialog close listener.
	 *
	 * @param beaconActivity the beacon activity
	 * @param stampDialog the dialog to cancel
	 */
	StampDialogCloseListener(BeaconActivity beaconActivity, Dialog stampDialog) {
		owner = beaconActivity;
		dialog = stampDialog;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public
    void onClick(View arg0) {
		// The dialog closes before the next item is sent, so a following stamp or coupon dialog
		// does not stack on top of it.
		dialog.cancel();
		owner.dispatchPendingItem();
	}

}
