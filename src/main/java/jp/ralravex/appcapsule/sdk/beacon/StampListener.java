package jp.ralravex.appcapsule.sdk.beacon;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.Stamp;

/**
 * Handles the stamp response.
 */
class StampListener implements Response.Listener {

	/** The beacon activity to notify. */
	final BeaconActivity owner;

	/**
	 * Instantiates a new stamp listener.
	 *
	 * @param beaconActivity the beacon activity
	 */
	StampListener(BeaconActivity beaconActivity) {
		owner = beaconActivity;
	}
	
	/**
	 * The Volley response callback. Parses the response and dispatches the result to the owner class.
	 *
	 * @param response the response
	 */
	@Override
	public
	void onResponse(Object response) {
		// The response is expected to be an InputStream; this cast requires that.
		parseStamp((InputStream) response);
	}
	

	/**
	 * Parses the stamp response and passes the stamp to the activity when its code is 20 or 21, else null.
	 *
	 * @param is the InputStream of the incoming data
	 */
	public void parseStamp(InputStream is) {
		Stamp stamp = ResponseParser.parseStamp(is);
		
		// Only codes "20" and "21" count as a received stamp; any other code is passed on as null,
		// and the queue moves on.
		if (stamp.getCode().equals("20") || stamp.getCode().equals("21")) {
			owner.onStampLoaded(stamp);
		} else {
			owner.onStampLoaded(null);
		}
		
	}

}
