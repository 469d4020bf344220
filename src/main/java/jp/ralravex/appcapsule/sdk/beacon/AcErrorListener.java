package jp.ralravex.appcapsule.sdk.beacon;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.data.ACList;

/**
 * Handles a failed coupon request: notifies the activity and logs the error.
 */
class AcErrorListener implements Response.ErrorListener {

	/** The beacon activity to notify. */
	final BeaconActivity owner;

	/**
	 * Instantiates a new coupon error listener.
	 *
	 * @param beaconList the beacon activity
	 */
	AcErrorListener(BeaconActivity beaconList) {
		owner = beaconList;
	}

	/**
	 * On an error response from the API, relay to the activity and log with the CrashReporter.
	 *
	 * @param error the error
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
                
		// The activity is told first, so the busy flag clears even when no response details are
		// available.
		owner.onAcListLoaded((ACList) null);
      
		// Errors without an HTTP response, such as timeouts, are not logged.
		if ((error != null) && (error.networkResponse != null)) {
			// Index 0 holds the status code and index 1 the message, as the log format below
			// shows.
			String[] acStatusArr = AppUtils.parseAppStatusBytes( error.networkResponse.data );
			CrashReporter.getInstance().logApiError("HTTP_CODE:"+error.networkResponse.statusCode+" HTTP_MSG:"+error.getMessage()+" AC_CODE:"+ acStatusArr[0] + " AC_MSG:"+ acStatusArr[1] );
		}
	}
}
