package jp.ralravex.appcapsule.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import jp.ralravex.appcapsule.sdk.common.AppUtils;

//Handler that receives messages from the thread
class DownloadResultHandler extends Handler {

	/**
	 * The weak reference decides whether the message is handled at all; the strong field below
	 * holds the URL list.
	 */
	private final WeakReference activityRef ;

	final SplashActivity activity;

	public DownloadResultHandler(SplashActivity paramActivity, SplashActivity act) {
		super();
		activity = paramActivity;
		activityRef = new WeakReference(act);

	}

	/*
	 * handleMessage() defines the operations to perform when the
	 * Handler receives a new Message to process.
	 */
	@Override
	public void handleMessage(Message inputMessage) {

		// Gets the activity from the weak reference; 0 marks a finished download.
		SplashActivity splashActivity = (SplashActivity) activityRef.get();
		// What 0 is the only code that onResult sends.
		if (splashActivity != null && inputMessage.what == 0) {
			Bundle resultBundle = inputMessage.getData();
			String resultStr[] = resultBundle
					.getStringArray("result");
			// When the URL was listed twice, only one entry is removed per finished download.
			int index = activity.imageUrlList.indexOf(resultStr[0]);
			AppUtils.logVerbose("ACSplashActivity downloadTaskFinish:" + resultStr[0]);
			activity.imageUrlList.remove(index);

			// When the last pending download finishes, old files are pruned, the next update is
			// scheduled, and the design is marked as loaded.
			if (activity.imageUrlList.size() == 0) {
				splashActivity.deleteOldImages();
				splashActivity.scheduleNextUpdate();
				splashActivity.onDataLoaded();
			}
		}
	}
}
