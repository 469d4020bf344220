/*
 * Holds a FAQ row's text view so recycled rows skip findViewById.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.TextView;

class ViewHolder2 {
	TextView textView;
	final FaqListAdapter adapter;

	ViewHolder2( FaqListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
