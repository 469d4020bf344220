/*
 * Runnable posted by a list screen when nothing more is left to load. When it runs, it switches
 * the given ACListView's footer to NONE.
 */
package jp.ralravex.appcapsule.sdk.screens;

import jp.ralravex.appcapsule.sdk.view.ACListView;
import jp.ralravex.appcapsule.sdk.view.FootViewType;

/**
 * Hides the list's footer once everything is loaded. onLoadMore runs from the list's scroll
 * callback, inside its layout pass; a footer removed there leaves the list drawing a row its
 * adapter no longer has, so the removal is posted to run after that pass.
 */
class FooterHideRunnable implements Runnable {

	final ACListView listView;

	FooterHideRunnable(ACListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.setFootviewType(FootViewType.NONE);
	}
}
