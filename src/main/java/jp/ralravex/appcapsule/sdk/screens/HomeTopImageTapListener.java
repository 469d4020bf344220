/*
 * Opens the menu entry that linkList holds at the tapped header image's index, after setting it as
 * the page number.
 */
package jp.ralravex.appcapsule.sdk.screens;

import jp.ralravex.appcapsule.sdk.view.PageIndexCallback;

class HomeTopImageTapListener implements PageIndexCallback {

	final HomeListAdapter le;

	HomeTopImageTapListener(HomeListAdapter le) {
		this.le = le;
	}

	@Override
	public void onIndexChanged(int index) {
		// A null linkList or an index past its end ignores the tap.
		if (le.fragment.linkList == null) {
			return;
		}
		if (index < le.fragment.linkList.length) {
			le.fragment.setPageNumber(le.fragment.linkList[index]);
			le.fragment.openMenuItem(le.fragment.linkList[index],true,false);
		}
	}
}
