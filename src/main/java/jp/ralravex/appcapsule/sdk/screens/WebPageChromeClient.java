/*
 * Chrome client for WebPageFragment that asks the user before granting a page's geolocation
 * request and keeps the fragment's page progress bar in step with loading. It uses the fragment's
 * package-level pageProgress field, which onCreateView assigns before this client is attached to
 * the WebView.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebPageChromeClient extends WebChromeClient {
    final WebPageFragment fragment;

    public WebPageChromeClient(WebPageFragment wpf)
    {
        super();
        this.fragment = wpf;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        Activity activity = fragment.getActivity();
        // When the activity is gone or finishing, no dialog can be shown, so the request is
        // refused immediately and the page is still answered.
        if (activity == null || activity.isFinishing()) {
            // The last argument, false, keeps the answer from being remembered, so later requests
            // prompt again.
            callback.invoke(origin, false, false);
            return;
        }

        // OK grants the location, while Cancel and dismissing the dialog both deny it, so the
        // callback always gets exactly one answer.
        new AlertDialog.Builder(activity)
                .setTitle(origin)
                .setMessage("Allow this page to access your location?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        // Makes the bar visible again for a new load after a finished one hid it.
        if (newProgress<100 && fragment.pageProgress.getVisibility() == ProgressBar.GONE)
        {
            fragment.pageProgress.setVisibility(ProgressBar.VISIBLE);
        }

        fragment.pageProgress.setProgress(newProgress);

        // For example, 25 shows the bar at 25, and 100 sets it full and hides it.
        if (newProgress == 100)
        {
            fragment.pageProgress.setVisibility(ProgressBar.GONE);
        }
    }
}
