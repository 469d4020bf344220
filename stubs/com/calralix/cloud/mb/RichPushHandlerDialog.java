// Stands in for the mobile-backend SDK's RichPushHandlerDialog (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

/**
 * A rich push: a dialog showing the push's web page.
 */
class RichPushHandlerDialog extends Dialog {
    RichPushHandlerDialog(Context context, String url) {
        super(context);
        WebView webView = new WebView(context);
        webView.loadUrl(url);
        setContentView(webView);
    }
}
