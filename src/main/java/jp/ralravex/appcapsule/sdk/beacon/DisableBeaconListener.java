package jp.ralravex.appcapsule.sdk.beacon;

import android.content.Context;
import android.content.DialogInterface;

import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;

/**
 * Turns the beacon setting off when the user declines to enable Bluetooth.
 */
class DisableBeaconListener implements DialogInterface.OnClickListener {
            
	/** The beacon activity container. */
	final BeaconActivity owner;
	
	/**
	 * Instantiates a new disable beacon listener.
	 *
	 * @param beaconActivity the beacon activity
	 */
	DisableBeaconListener(BeaconActivity beaconActivity) {
		// Keeps the activity whose preferences are changed.
		owner = beaconActivity;
	}
	
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public
    void onClick(DialogInterface dialog, int which) {

		// Disabling beacons here makes later onGeofencesRemoved calls return false, so the request
		// is not shown again.
		owner.getSharedPreferences(PrefKeys.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean("IS_BEACON_ENABLE", false).commit();

	}            

}
