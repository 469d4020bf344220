/*
 * Shows the fragment's pageProgressBar when the WebView starts loading a page and hides it once
 * that page finishes, separately from the percentage bar PalletChromeClient drives.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class PalletWebViewClient extends WebViewClient {

	final PalletWebFragment fragment;

	public PalletWebViewClient(PalletWebFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
    public void onPageFinished(WebView view, String url) {
            fragment.pageProgressBar.setVisibility(ProgressBar.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

            fragment.pageProgressBar.setVisibility(ProgressBar.VISIBLE);
    }
}
