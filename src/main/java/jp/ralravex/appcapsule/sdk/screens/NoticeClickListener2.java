/*
 * Handles taps on the home tab's notice panel, using the topics and notice message that
 * HomeTabFragment.onAcList stores. With at least one topic it pushes a notice detail page for the
 * first one into the parent FragmentStackFragment. Otherwise it shows the stored message, if there
 * is one; before any response, a tap does nothing.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.PageType;

class NoticeClickListener2 implements View.OnClickListener {

	private final HomeTabFragment home;

	NoticeClickListener2(HomeTabFragment homeTabFragment) {
		home = homeTabFragment;
	}

	@Override
	public void onClick(View v) {
		if (home.topics != null && home.topics.size() != 0) {
			ACListItem item = (ACListItem) home.topics.get(0);
			Bundle bundle = new Bundle();
			bundle.putString("pageTitle", item.getThumbnailUrl());
			bundle.putParcelable("item", item);

			Fragment fragment = home.createFragment(
					PageType.NOTICE_DETAIL.getCode(), bundle);
			((FragmentStackFragment) home.getParentFragment())
					.replaceFragment(fragment, ViewIds.containerFL, "",
							true);
		} else if (home.noticeMessage != null
				&& !home.noticeMessage.equals("")) {
			DialogHelper.showTextDialog(home.getActivity(), "",
					home.noticeMessage, null);
		}

	}
}
