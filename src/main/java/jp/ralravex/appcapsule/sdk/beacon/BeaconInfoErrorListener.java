package jp.ralravex.appcapsule.sdk.beacon;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a failed beacon check request by clearing the activity's busy flag.
 */
class BeaconInfoErrorListener implements Response.ErrorListener {

	/** The class from which to notify of the error. */
	final BeaconActivity owner;

	/**
	 * Instantiates a new beacon info error listener.
	 *
	 * @param beaconActivity  the beacon activity
	 */
	BeaconInfoErrorListener(BeaconActivity beaconActivity) {
		owner = beaconActivity;
	}

	/**
	 * On an error response from the API, clear the activity's busy flag.
	 *
	 * @param error the error
	 */
	@Override
	public void onErrorResponse(VolleyError error) {

			// Any failure of the check ends the cycle, so scanning resumes after the 3000 ms gap.
			owner.setBusy(false);
	}
}
