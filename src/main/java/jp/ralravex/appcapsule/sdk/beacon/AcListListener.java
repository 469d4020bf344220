package jp.ralravex.appcapsule.sdk.beacon;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.ACList;

/**
 * Handles the coupon response.
 */
class AcListListener implements Response.Listener {

	/** The beacon activity to notify. */
	final BeaconActivity owner;

	/**
	 * Instantiates a new coupon list listener.
	 *
	 * @param beaconActivity the beacon activity
	 */
	AcListListener(BeaconActivity beaconActivity) {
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
		parseAcList((InputStream)response);
	}
        
    /**
	 * Parses the coupon list and passes it to the activity.
	 *
	 * @param is the InputStream of the incoming data
	 */
	public void parseAcList(InputStream is) {
		// A null result from the parser is passed on; onAcListLoaded then clears the busy flag.
		ACList list = ResponseParser.parseAcList(is);
			
		owner.onAcListLoaded(list);

		return;
	}  
	
}
