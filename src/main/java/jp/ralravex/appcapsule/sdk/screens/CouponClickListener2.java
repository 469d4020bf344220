/*
 * Handles taps on the home tab's coupon panel, using the coupon list and message that
 * HomeTabFragment.onAcList stores. With at least one coupon it pushes a detail page for the first
 * one into the parent FragmentStackFragment. Otherwise it shows the stored message, if there is
 * one.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.PageType;

class CouponClickListener2 implements View.OnClickListener {

	private final HomeTabFragment home;

	CouponClickListener2(HomeTabFragment homeTabFragment) {
		home = homeTabFragment;
	}

	@Override
	public void onClick(View v) {
		// Before the first response, coupons is null and couponMessage is empty, so a tap does
		// nothing.
		if (home.coupons != null && home.coupons.size() != 0) {
			ACListItem item = (ACListItem) home.coupons.get(0);
			Bundle bundle = new Bundle();
			bundle.putString("pageTitle", item.getThumbnailUrl());
			bundle.putParcelable("item", item);
			// The parent fragment must be a FragmentStackFragment, or the cast fails.
			Fragment fragment = home.createFragment(
					PageType.COUPON_DETAIL.getCode(), bundle);
			((FragmentStackFragment) home.getParentFragment())
					.replaceFragment(fragment, ViewIds.containerFL,
							"", true);
		} else if (home.couponMessage != null
				&& !home.couponMessage.equals("")) {
			DialogHelper.showTextDialog(home.getActivity(), "",
					home.couponMessage,
					null);
		}
	}
}
