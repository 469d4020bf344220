/*
 * Opens the address in a tapped view's tag in the web view activity, with the tag's first entry as
 * the page title and the second as the URL. The fragment's loading flag is set before starting, so
 * later taps are ignored while it stays set.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jp.ralravex.appcapsule.sdk.common.AppUtils;

class WebLinkClickListener implements android.view.View.OnClickListener {
    final HomeFragment fragment;

    WebLinkClickListener(HomeFragment homefragment) {
        fragment = homefragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.loading)
        {
            fragment.loading = true;
            String link[] = (String[])(String[])view.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("pageTitle", link[0]);
            bundle.putString("url_key", link[1]);
            Intent intent = new Intent(fragment.getActivity(), AppUtils.loadClass(fragment.getActivity(), "WebviewActivity"));
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }
}
