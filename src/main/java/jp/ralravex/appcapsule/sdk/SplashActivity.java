/*
 * Splash screen that holds off the home screen until five callbacks report back; each one sets its
 * flag and calls startHome, which proceeds only when all five flags are set. Image work starts in
 * shouldSkipSplash, which downloads every known image URL that has no cached file. Each finished
 * download is posted through DownloadResultHandler, and when the pending list empties, that
 * handler deletes stale files, schedules the next update and calls onDataLoaded. startHome
 * forwards notification extras from the launching intent, and any push-open data, to the class
 * loaded as HomeActivity.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DownloadCallback;
import jp.ralravex.appcapsule.sdk.common.DownloadTask;
import jp.ralravex.appcapsule.sdk.data.PushOpen;

public class SplashActivity extends SplashActivity2 implements DownloadCallback {
	/**
	 * URLs still downloading; DownloadResultHandler removes each one as its result arrives.
	 */
	List imageUrlList;

	/**
	 * Only the last task started by shouldSkipSplash is kept here, and onDestroy cancels that one.
	 */
	private DownloadTask imageDownloadTask;
	private DownloadResultHandler downloadHandler = new DownloadResultHandler(
			this, this);

	private Boolean designUpdated = false;
	private Boolean geoPushDataLoaded = false;
	private Boolean uuDataPosted = false;
	private Boolean pushOpenLoaded = false;
	private Boolean imagesLoaded = false;

	private PushOpen pushOpen;

	private List cachedImageUrls = new ArrayList();

	/**
	 * Linear scan of the files directory for an exact file name match.
	 */
	public Boolean imageFileExists(String cacheKey) {
		File[] files = this.getFilesDir().listFiles();
		Boolean result = false;
		for (File file : files) {
			if (file.getName().equals(cacheKey)) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public void startHome() {
		if (designUpdated && geoPushDataLoaded && uuDataPosted
				&& pushOpenLoaded && imagesLoaded) {
			AppUtils.logVerbose("ACSplashActivity startHome");
			Intent intent = new Intent(this, AppUtils.loadClass(this, "HomeActivity"));
			// The geo-push id lets GeofenceActivity remove the geofence that was tapped.
			intent.putExtra("notificationId", getIntent().getStringExtra("notificationId"));
			if (pushOpen != null) {
				intent.putExtra("notificationLandingType",
						pushOpen.getLandingType());
				intent.putExtra("notificationPageId",
						pushOpen.getPageId());
				intent.putExtra("notificationAreaId",
						pushOpen.getAreaId());
				intent.putExtra("notificationCategoryId",
						pushOpen.getCategoryId());
				intent.putExtra("notificationShopId",
						pushOpen.getShopId());
				intent.putExtra("notificationItemId",
						pushOpen.getItemId());
				intent.putExtra("notificationPageTitle",
						pushOpen.getPageTitle());
			}
			startActivity(intent);
			overridePendingTransition(AnimationResources.fade_in, AnimationResources.fade_out);
			finish();
		}
	}

	@Override
	public void responsePostPushOpened(PushOpen pushOpen) {
		AppUtils.logVerbose("ACSplashActivity postPushOpenedEnd");
		pushOpenLoaded = true;
		this.pushOpen = pushOpen;
		startHome();
	}
	
	@Override
	// Called when the background task completes
	public void onResult(String[] result) {
		// DownloadResultHandler acts only on what code 0, and it expects result[0] to be the URL
		// exactly as listed in imageUrlList so it can remove that URL.
		Bundle bundle = new Bundle();
		bundle.putStringArray("result", result);
		Message msg = new Message();
		msg.what = 0;
		msg.setData(bundle);
		// Sends the result of the download back to the handler
		// that was created by the main UI thread
		downloadHandler.sendMessage(msg);
	}

	@Override
	public void onDataLoaded() {
		designUpdated = true;
		startHome();
		AppUtils.logVerbose("ACSplashActivity updateDesignEnd");
		
	}

	@Override
	public void onGeoPushFinished() {
		geoPushDataLoaded = true;
		startHome();
		AppUtils.logVerbose("ACSplashActivity getGeoPushDataEnd");
	}

	@Override
	public void onBeaconFinished() {
		AppUtils.logVerbose("ACSplashActivity postUUDataEnd");
		uuDataPosted = true;
		startHome();
	}

	@Override
	public void onPassCodeFinished() {
		imagesLoaded = true;
		startHome();
	}

	@Override
	public Boolean shouldSkipSplash() {
		AppUtils.logVerbose("ACSplashActivity needUpdateImages");
		List urls = ((CapsuleApplication) getApplication()).findImageUrls();
		// Known URLs are appended here, so findNewImageUrls and deleteOldImages see them only
		// after this call.
		cachedImageUrls.addAll(urls);
		imageUrlList = findNewImageUrls();
		AppUtils.logVerbose("ACSplashActivity UpdateImagesSize:" + imageUrlList.size());
		if (imageUrlList != null && imageUrlList.size() != 0) {
			for (Object imageStr : imageUrlList) {
				AppUtils.logVerbose("ACSplashActivity downloadTaskList:" + imageStr);
				imageDownloadTask = new DownloadTask(this, (String) imageStr);
				imageDownloadTask.execute();
			}
			return true;
		} else {
			deleteOldImages();
			return false;
		}
	}

	/**
	 * A URL counts as new when no file named by its cache key exists in the files directory; URLs
	 * already cached are skipped.
	 */
	public List findNewImageUrls() {
		List result = new ArrayList();
		for (Object objectLink : cachedImageUrls) {
			if (!imageFileExists(AppUtils.toCacheKey((String) objectLink))) {
				result.add(objectLink);
			}
		}
		return result;
	}

	/**
	 * Deletes every cached image file (named ac_...) in the files directory whose name is not the
	 * cache key of a known image URL.
	 */
	public void deleteOldImages() {
		List cacheKeys = new ArrayList();
		for (Object objectLink : cachedImageUrls) {
			cacheKeys.add(AppUtils.toCacheKey((String) objectLink));
		}

		File[] files = this.getFilesDir().listFiles();
		for (File file : files) {
			// Only names with the ac_ prefix are candidates, so other files in the directory are
			// left alone.
			if (file.getName().startsWith("ac_") && !cacheKeys.contains(file.getName())) {
				AppUtils.logError("ACSplashActivity deleteOldImages:" + file.getName());
				file.delete();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if (imageDownloadTask != null) {
			imageDownloadTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppUtils.logVerbose("ACSplashActivity");
		// Runs on every start, not only the first.
		updateData();
	}

}
