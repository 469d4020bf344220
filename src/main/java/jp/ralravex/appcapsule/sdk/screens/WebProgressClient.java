/*
 * Reports a WebView's loading progress and geolocation requests through a DeepLinkWebFragment
 * holder. Progress callbacks drive the holder's pageProgress bar, showing it while a page loads
 * and hiding it once progress reaches 100; location requests are answered by the user through a
 * dialog built on that bar's context.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebProgressClient extends WebChromeClient {
	final DeepLinkWebFragment holder;
	
	public WebProgressClient(DeepLinkWebFragment deepLinkWebFragment) {
		holder=deepLinkWebFragment;
	}
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    	// The bar is made visible only when it was GONE, so a load that starts after an earlier
    	// one finished shows it again; at 100 it is hidden after the final value is set.
    	if(newProgress<100 && holder.pageProgress.getVisibility()==View.GONE){
    		holder.pageProgress.setVisibility(View.VISIBLE);  	
    	}
    	holder.pageProgress.setProgress(newProgress);
    	if(newProgress==100){
    		holder.pageProgress.setVisibility(View.GONE);  
    	}
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        final String requestOrigin = origin;
        final GeolocationPermissions.Callback permissionCallback = callback;
        // The dialog uses the progress bar's context, so the holder's view must exist when a page
        // asks for location.
        new AlertDialog.Builder(holder.pageProgress.getContext())
                .setMessage(requestOrigin + "\nShare your location with this page?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passing false as the last argument means the answer is not retained
                        // beyond the current page, so the origin is asked again later.
                        permissionCallback.invoke(requestOrigin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog without a button, for example with Back, counts as
                        // a denial, so the pending request still gets an answer.
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                })
                .show();
    }
}
