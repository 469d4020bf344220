/*
 * Holds a list row's name text view for GroupListAdapter, so recycled rows skip findViewById.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.TextView;

class ViewHolder3 {

    final GroupListAdapter adapter;
    TextView nameView;

    ViewHolder3(GroupListAdapter adapter) {
        this.adapter = adapter;
    }
}
