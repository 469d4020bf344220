package jp.ralravex.appcapsule.sdk.beacon;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.data.Stamp;

/**
 * Handles a failed stamp request: notifies the activity and logs the error.
 */
class StampErrorListener implements Response.ErrorListener {

	/** The beacon activity to notify. */
	final BeaconActivity owner;

	/**
	 * Instantiates a new stamp error listener.
	 *
	 * @param beaconActivity the beacon activity
	 */
	StampErrorListener(BeaconActivity beaconActivity) {
		owner = beaconActivity;
	}

	/**
	 * On an error response from the API, relay to the activity and log with the CrashReporter.
	 *
	 * @param error the error
	 */
	@Override
	public void onErrorResponse(VolleyError error) {

		// Passing null moves the queue on to the next item, so one failed stamp does not stall the
		// cycle.
		owner.onStampLoaded((Stamp) null);
      
		// Errors without an HTTP response, such as timeouts, are not logged.
		if ((error != null) && (error.networkResponse != null)) {
			String[] acStatusArr = AppUtils.parseAppStatusBytes( error.networkResponse.data );
			CrashReporter.getInstance().logApiError("HTTP_CODE:"+error.networkResponse.statusCode+" HTTP_MSG:"+error.getMessage()+" AC_CODE:"+ acStatusArr[0] + " AC_MSG:"+ acStatusArr[1] );
		}
	}
}
