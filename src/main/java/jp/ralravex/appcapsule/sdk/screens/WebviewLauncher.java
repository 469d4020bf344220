/*
 * Posted by MenuTabFragment.onTabChanged when a webview tab is chosen. It starts the activity
 * class loaded under the name "WebviewActivity", passing the chosen tab's title and id. It then
 * applies push_up_in as the enter animation and none as the exit animation.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.os.Bundle;

import jp.ralravex.appcapsule.sdk.AnimationResources;
import jp.ralravex.appcapsule.sdk.common.AppUtils;

class WebviewLauncher implements Runnable {

	private final MenuTabFragment menu;

	WebviewLauncher(MenuTabFragment menuTabFragment) {
		menu = menuTabFragment;
	}

	@Override
	public void run() {
		Bundle bundle = new Bundle();
		// selectedIndex must already point at the chosen tab; onTabChanged sets it before posting
		// this runnable.
		bundle.putString("pageTitle", menu.tabTitles[menu.selectedIndex]);
		bundle.putString("pageId", menu.tabTags[menu.selectedIndex]);
		Intent intent = new Intent(menu.getActivity(), AppUtils.loadClass(menu.getActivity(),"WebviewActivity"));
		intent.putExtras(bundle);
		menu.startActivity(intent);
		menu.getActivity()
				.overridePendingTransition(AnimationResources.push_up_in, AnimationResources.none);
	}
}
