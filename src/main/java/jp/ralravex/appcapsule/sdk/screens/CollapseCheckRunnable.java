/*
 * Decides after layout whether the detail text needs collapsing. If the text has more than two
 * lines or there are any links, it marks the DetailFragment collapsible, shows the read-more
 * button and hides the link list.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

class CollapseCheckRunnable implements Runnable {
    final DetailFragment fragment;

    CollapseCheckRunnable(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // For example, three wrapped lines collapse, and so does one line with one link; two lines
        // with no links leave everything as laid out.
        if (fragment.contentForCountLineTV.getLineCount() > 2 || (fragment.links != null && fragment.links.size() != 0)) {
            fragment.collapsible = true;
            fragment.readMoreButton.setVisibility(View.VISIBLE);
            fragment.contentListLL.setVisibility(View.GONE);
        }
    }
}
