/*
 * Holds the label of the second section's "more" row, which exists only when setCouponCount capped
 * that section, and attaches the tap that opens it in full.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import jp.ralravex.appcapsule.sdk.ViewIds;

class SecondMoreLabelHolder extends RecyclerView.ViewHolder {
	
	TextView label;
	final HomeListAdapter le;

	public SecondMoreLabelHolder(HomeListAdapter le, View v) {
		super(v);
		this.le = le;
		this.label = (TextView) v.findViewById(ViewIds.tv1);
		v.setOnClickListener(new SecondMoreClickListener(this, le));
	}

}
