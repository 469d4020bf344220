package jp.ralravex.appcapsule.sdk.beacon;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the coupon dialog and clears the activity's busy flag.
 */
class CouponDialogCloseListener implements View.OnClickListener {
	
	/** The beacon activity container. */
	final BeaconActivity owner;
	
	/** The dialog to cancel. */
	final Dialog dialog;

	/**
	 * Instantiates a new coupon dialog close listener.
	 *
	 * @param beaconActivity the beacon activity
	 * @param couponDialog the dialog to cancel
	 */
	CouponDialogCloseListener(BeaconActivity beaconActivity, Dialog couponDialog) {
		owner = beaconActivity;
		dialog = couponDialog;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public
    void onClick(View arg0) {
		// A coupon dialog is always the last step of a cycle, so closing it lets scanning resume.
		dialog.cancel();
		owner.setBusy(false);
	}

}
