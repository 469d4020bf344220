package jp.ralravex.appcapsule.sdk.beacon;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.BeaconInfoList;

/**
 * Handles the beacon check response.
 */
class BeaconInfoListener implements Response.Listener {

	/** The beacon activity to notify. */
	final BeaconActivity owner;

	/**
	 * Instantiates a new beacon info listener.
	 *
	 * @param beaconActivity the beacon activity
	 */
	BeaconInfoListener(BeaconActivity beaconActivity) {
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
		parseBeaconInfo((InputStream)response);
	}
        
    /**
 	 * Parses the beacon info list and passes it to the activity; clears the busy flag when it is empty.
 	 *
 	 * @param is the InputStream of the incoming data
 	 */
	public void parseBeaconInfo(InputStream is) {
		BeaconInfoList list = ResponseParser.parseBeaconInfoList(is);
			
		// Null, missing or empty lists all end the scan cycle here, so onBeaconInfoLoaded is only
		// called with entries.
		if (list == null || list.getEntries() == null || list.getEntries().size() == 0) {
			owner.setBusy(false);
		} else {
			 owner.onBeaconInfoLoaded(list);
		}

		return;
	}  
	
}
