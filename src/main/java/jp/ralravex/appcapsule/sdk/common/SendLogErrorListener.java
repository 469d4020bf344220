/*
 * Handles a failed crash-log upload by only logging the Volley error message, so the stored log
 * file stays for a later sendLog.
 */
package jp.ralravex.appcapsule.sdk.common;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SendLogErrorListener implements Response.ErrorListener {
	final CrashReporter crashReporter;
	SendLogErrorListener(CrashReporter reporter) {
		this.crashReporter =reporter;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.logError("postCrashLog :" +error.getMessage());
	}
}
