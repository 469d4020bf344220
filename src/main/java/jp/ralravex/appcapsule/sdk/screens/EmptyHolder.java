/*
 * Holds the blank view the adapter creates for any view type without a layout.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class EmptyHolder extends RecyclerView.ViewHolder {
	
	final HomeListAdapter le;

	public EmptyHolder(HomeListAdapter le, View v) {
		super(v);
		this.le = le;
	}

}
