/*
 * Wraps the HomeTopImage header view; the adapter binds nothing to it, since its images are set at
 * creation.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HomeTopImageHolder extends RecyclerView.ViewHolder {
	
	final HomeListAdapter le;

	public HomeTopImageHolder(HomeListAdapter le, View v) {
		super(v);
		this.le = le;
	}

}
