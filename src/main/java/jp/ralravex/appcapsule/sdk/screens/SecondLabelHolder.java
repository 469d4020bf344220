/*
 * Keeps the TextView of the second section's title row; the adapter colours it on creation and
 * sets secondPageText when binding.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import jp.ralravex.appcapsule.sdk.ViewIds;

class SecondLabelHolder extends RecyclerView.ViewHolder {
	
	TextView label;
	final HomeListAdapter le;

	public SecondLabelHolder(HomeListAdapter le, View v) {
		super(v);
		this.le = le;
		this.label = (TextView) v.findViewById(ViewIds.tv1);
	}

}
