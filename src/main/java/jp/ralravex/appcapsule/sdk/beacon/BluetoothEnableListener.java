package jp.ralravex.appcapsule.sdk.beacon;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Asks the system to enable Bluetooth when the user accepts the request dialog.
 */
class BluetoothEnableListener implements DialogInterface.OnClickListener {
           
	/** The beacon activity container. */
	final BeaconActivity owner;
	
	/**
	 * Instantiates a new bluetooth enable listener.
	 *
	 * @param beaconActivity the beacon activity
	 */
	BluetoothEnableListener(BeaconActivity beaconActivity) {
		owner = beaconActivity;
	}
	
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	
    public void onClick(DialogInterface dialog, int which) {
		// The system asks the user to turn Bluetooth on; BeaconActivity.onActivityResult handles
		// the answer.
		Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

		// 999 must match the request code checked in onActivityResult.
		owner.startActivityForResult(enableBtIntent, 999);
	}
	
            

}
