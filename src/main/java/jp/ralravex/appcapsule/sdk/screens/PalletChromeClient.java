/*
 * Handles WebView browser events for PalletWebFragment: it answers geolocation prompts and drives
 * the fragment's progressBar from load progress. Location is granted only to an origin matching
 * the fragment's url_key argument, and the answer is not retained, so each prompt is checked
 * again.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class PalletChromeClient extends WebChromeClient {

	final PalletWebFragment fragment;

	public PalletChromeClient(PalletWebFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		callback.invoke(origin, isPageOrigin(origin), false);
	}

	/**
	 * Matches scheme and host case-insensitively and the port exactly; Uri.getPort gives -1 when
	 * no port is written, so an origin with an explicit :443 does not match a page URL that omits
	 * it. Missing arguments or an absent or empty url_key deny.
	 */
	private boolean isPageOrigin(String origin) {
		if (origin == null || fragment.arguments == null) {
			return false;
		}
		String pageUrl = fragment.arguments.getString("url_key");
		if (pageUrl == null || pageUrl.equals("")) {
			return false;
		}
		Uri requested = Uri.parse(origin);
		Uri page = Uri.parse(pageUrl);
		return requested.getHost() != null
				&& requested.getHost().equalsIgnoreCase(page.getHost())
				&& requested.getScheme() != null
				&& requested.getScheme().equalsIgnoreCase(page.getScheme())
				&& requested.getPort() == page.getPort();
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Shows the bar again when a new load starts after an earlier one hid it; at 100 it is
		// hidden after the final value is set.
		if (progress < 100 && fragment.progressBar.getVisibility() == ProgressBar.GONE) {
			fragment.progressBar.setVisibility(ProgressBar.VISIBLE);
		}
		fragment.progressBar.setProgress(progress);
		if (progress == 100) {
			fragment.progressBar.setVisibility(ProgressBar.GONE);
		}
	}
}
