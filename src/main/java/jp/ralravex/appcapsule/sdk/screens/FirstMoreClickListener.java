/*
 * When the first section's "more" row is tapped, calls HomeListAdapter.openContent with the
 * fragment's first page id, title and shop id.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

class FirstMoreClickListener implements View.OnClickListener {

	final FirstMoreLabelHolder holder;
	final HomeListAdapter le;

	FirstMoreClickListener(FirstMoreLabelHolder holder, HomeListAdapter le) {
		this.holder = holder;
		this.le = le;
	}

	@Override
	public void onClick(View v) {
		holder.le.openContent(holder.le.fragment.firstPageId, holder.le.fragment.firstPageText, holder.le.fragment.firstShopId);
	}
	
}
