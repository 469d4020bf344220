/*
 * Opens the menu item linked to a carousel image. When the home fragment's linkList has an entry
 * at the given index, that entry becomes the page number and is opened.
 */
package jp.ralravex.appcapsule.sdk.screens;

import jp.ralravex.appcapsule.sdk.view.PageIndexCallback;

class HomeTopImageListener implements PageIndexCallback {

	private final HomeTabFragment home;

	HomeTopImageListener(HomeTabFragment homeTabFragment) {
		home = homeTabFragment;
	}

	@Override
	public void onIndexChanged(int index) {
		if (home.linkList != null && index < home.linkList.length) {
			home.setPageNumber(home.linkList[index]);
			home.openMenuItem(home.linkList[index], true, true);
		}
	}
}
