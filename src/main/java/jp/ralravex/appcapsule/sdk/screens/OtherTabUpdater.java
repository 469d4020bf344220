/*
 * Runs after MenuTabFragment.showTab has selected the "other" tab. It passes a page id and the two
 * extra arguments to the MenuOthersFragment inside that tab. The tab's container and the fragment
 * within it are both found by the same tag, and if either is missing nothing happens.
 */
package jp.ralravex.appcapsule.sdk.screens;

import jp.ralravex.appcapsule.sdk.common.PageType;

class OtherTabUpdater implements Runnable {

	private final MenuTabFragment menu;
	private final String pageId;
	private final String firstArg;
	private final String secondArg;

	OtherTabUpdater(MenuTabFragment menuTabFragment, String pageId,
			String firstArg, String secondArg) {
		menu = menuTabFragment;
		this.pageId = pageId;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	public void run() {
		PageContainerFragment container = (PageContainerFragment) menu
				.getChildFragmentManager().findFragmentByTag(
						PageType.MENU_TAB_OTEHR.getCode());
		if (container != null) {
			MenuOthersFragment fragment = (MenuOthersFragment) container
					.getChildFragmentManager().findFragmentByTag(
							PageType.MENU_TAB_OTEHR.getCode());
			if (fragment != null) {
				fragment.openPageById(pageId, firstArg, secondArg);
			}
		}
	}
}
