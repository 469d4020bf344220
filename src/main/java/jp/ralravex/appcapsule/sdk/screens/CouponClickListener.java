/*
 * Opens the detail screen for a tapped coupon row. It starts the class loaded by name as
 * "ContentActivity" and passes the tapped item plus the page and shop ids of whichever home
 * section currently holds coupons.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.data.ACListItem;

class CouponClickListener implements View.OnClickListener {

	final CouponViewHolder2 holder;
	final HomeListAdapter le;

	CouponClickListener(CouponViewHolder2 holder, HomeListAdapter le) {
		this.holder = holder;
		this.le = le;
	}

	@Override
	public void onClick(View v) {
		// The tag is the ACListItem that HomeListAdapter.onBindViewHolder stored on this row's
		// itemView during the latest bind.
		ACListItem item = (ACListItem) v.getTag();
		String pageId;
		// In notice mode coupons fill the second section, so its page id applies; otherwise
		// coupons fill the first section.
		if(holder.le.fragment.isNoticeMode) {
			pageId = holder.le.fragment.secondPageId;
		}else{
			pageId = holder.le.fragment.firstPageId;
		}
		Bundle bundle = new Bundle();
		bundle.putString("pageTitle", item.getThumbnailUrl());
		bundle.putString("pageId", pageId);
		bundle.putString("notificationPageTitle",
				item.getThumbnailUrl());
		bundle.putString("notificationPageId", pageId);
		bundle.putString("notificationItemId", item.getImageUrl());
		// Only a shop-coupon page also carries a shop id, taken from the same section as the page
		// id.
		if(pageId.equals(PageType.SHOP_COUPON.getCode())){
			bundle.putString("notificationShopId", holder.le.fragment.isNoticeMode?
					holder.le.fragment.secondShopId:holder.le.fragment.firstShopId);
		}
		bundle.putParcelable("listItem", item);
		bundle.putString("notificationLandingType",
				"item_detail");
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(holder.le.fragment.getActivity(),
				AppUtils.loadClass(holder.le.fragment.getActivity(),
						"ContentActivity"));
		holder.le.fragment.startActivity(intent);
	}
	
}
