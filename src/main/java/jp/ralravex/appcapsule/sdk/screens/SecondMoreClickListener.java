/*
 * When the second section's "more" row is tapped, calls HomeListAdapter.openContent with the
 * fragment's second page id, title and shop id.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

class SecondMoreClickListener implements View.OnClickListener {

	final SecondMoreLabelHolder holder;
	final HomeListAdapter le;

	SecondMoreClickListener(SecondMoreLabelHolder holder, HomeListAdapter le) {
		this.holder = holder;
		this.le = le;
	}

	@Override
	public void onClick(View v) {
		holder.le.openContent(holder.le.fragment.secondPageId, holder.le.fragment.secondPageText, holder.le.fragment.secondShopId);
	}
}
