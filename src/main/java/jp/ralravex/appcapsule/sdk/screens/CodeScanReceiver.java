/*
 * Receives a broadcast carrying a scanned code and routes it to StampFragment: when the stamp
 * requires a PIN the code goes to the PIN dialog, otherwise it is sent straight to the stamp
 * endpoint.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.RequestParam;

class CodeScanReceiver extends BroadcastReceiver {
	@NonNull final StampFragment fragment;
	
	CodeScanReceiver(StampFragment fragment) {
		this.fragment = fragment;
	}
	
	/* (非 Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(@Nullable final Context context, @Nullable final Intent intent) {
		@Nullable final Bundle extras = intent.getExtras();
		// The scanned text arrives in the "CODE_TEXT" extra of the broadcast intent.
		@Nullable final String scanCode = extras.getString("CODE_TEXT");
		
		// A pin flag of "1" hands the code to showPinDialog instead of requesting immediately.
		if(this.fragment.stamp.getPinFlag().equals("1")) {
			this.fragment.showPinDialog(scanCode);
		} else {
			// Only scan_code is sent on this path, with no pin_code entry and a null third
			// argument to requestStamp.
			@Nullable final Map<String, String> params = new HashMap<String, String>();
			params.put(RequestParam.scan_code.toString(), scanCode);
			this.fragment.requestStamp(ApiEndpoint.stamp, params, null);
		}
	}
}
