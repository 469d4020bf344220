/*
 * Keeps the title and body text views of one notification row so a recycled row is rebound without
 * new lookups.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.TextView;

class NotificationViewHolder {
	
	final NotificationListAdapter adapter;
	TextView titleView;
	TextView bodyView;

	NotificationViewHolder(NotificationListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
