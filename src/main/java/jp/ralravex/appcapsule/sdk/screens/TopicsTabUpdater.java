/*
 * Runs after MenuTabFragment.showTab has switched to a group folder tab. It passes the two extra
 * arguments to that tab's GroupListFragment through openPage2. The container and the list fragment
 * are both looked up by pageId, and the call is skipped if either is missing.
 */
package jp.ralravex.appcapsule.sdk.screens;

class TopicsTabUpdater implements Runnable {

	private final MenuTabFragment menu;
	private final String pageId;
	private final String firstArg;
	private final String secondArg;

	TopicsTabUpdater(MenuTabFragment menuTabFragment, String pageId,
			String firstArg, String secondArg) {
		menu = menuTabFragment;
		this.pageId = pageId;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	public void run() {
		PageContainerFragment container = (PageContainerFragment) menu
				.getChildFragmentManager().findFragmentByTag(pageId);
		if (container != null) {
			GroupListFragment fragment = (GroupListFragment) container
					.getChildFragmentManager().findFragmentByTag(pageId);
			if (fragment != null) {
				fragment.openPage2(firstArg, secondArg);
			}
		}

	}
}
