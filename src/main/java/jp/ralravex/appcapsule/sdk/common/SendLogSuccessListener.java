/*
 * Parses the upload reply with AppUtils.parseAppStatus and deletes crash_log.txt only when the
 * status is "1", so a rejected upload keeps the log for the next sendLog.
 */
package jp.ralravex.appcapsule.sdk.common;

import com.android.volley.Response;

import java.io.InputStream;

class SendLogSuccessListener implements Response.Listener {
	final CrashReporter crashReporter;
	SendLogSuccessListener(CrashReporter reporter) {
		this.crashReporter = reporter;
	}
	
	public void handleStream(InputStream response) {
		String[] result = AppUtils.parseAppStatus(response);
		// result[0] is never null here because parseAppStatus turns missing values into empty
		// strings.
		if (result != null && result[0].equals("1")) {
			crashReporter.context.deleteFile("crash_log.txt");
			AppUtils.logError("postCrashLog : true");
		} else {
			AppUtils.logError("postCrashLog : false");
		}
	}

	@Override
	public void onResponse(Object response) {
		handleStream((InputStream)response);
	}
}
