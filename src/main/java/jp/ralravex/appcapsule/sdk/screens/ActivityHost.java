/*
 * WebView callbacks for a WebPageFragment that drive its loadingProgress spinner and its
 * navigation buttons.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows the loading spinner from page start until page finish, then refreshes the back and
 * forward buttons.
 */
public class ActivityHost extends WebViewClient {

	/**
	 * The fragment's loadingProgress must exist before the first page starts, since both callbacks
	 * use it directly.
	 */
	final WebPageFragment fragment;

	public ActivityHost(WebPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public void onPageFinished(WebView view, String url) {
            // Runs for every finished load, including links followed inside the page, so the
            // spinner and buttons follow in-page navigation too.
            fragment.loadingProgress.setVisibility(ProgressBar.GONE);
            fragment.updateNavButtons();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

            fragment.loadingProgress.setVisibility(ProgressBar.VISIBLE);
    }
}
