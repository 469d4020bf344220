/*
 * Holds the label of the first section's "more" row, which exists only when setNoticeCount capped
 * that section, and attaches the tap that opens it in full.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import jp.ralravex.appcapsule.sdk.ViewIds;

class FirstMoreLabelHolder extends RecyclerView.ViewHolder {
	
	TextView label;
	final HomeListAdapter le;

	public FirstMoreLabelHolder(HomeListAdapter le, View v) {
		super(v);
		this.le = le;
		this.label = (TextView) v.findViewById(ViewIds.tv1);
		v.setOnClickListener(new FirstMoreClickListener(this, le));
	}

}
