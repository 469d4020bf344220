/*
 * Opens a detail link outside the app. The tapped row's tag is the link's Bundle, set in
 * DetailFragment, and its "url" is launched with an ACTION_VIEW intent.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class LinkClickListener implements OnClickListener {
    final DetailFragment fragment;

    LinkClickListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // selectedLink is updated even when the url turns out to be empty.
        this.fragment.selectedLink = (Bundle) view.getTag();
        String url = this.fragment.selectedLink.getString("url");
        // Null or empty urls start nothing.
        if (url != null && !url.equals("")) {
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.fragment.selectedLink.getString("url")));
            this.fragment.startActivity(viewIntent);
        }
    }
}
