/*
 * Holds the title and tag views of one link row so LinkListAdapter can reuse them.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;
import android.widget.TextView;

class LinkItemHolder {
    private final LinkListAdapter adapter;

    TextView titleView;
    View tagView;

    LinkItemHolder(LinkListAdapter linkListAdapter) {
        adapter = linkListAdapter;
    }
}
