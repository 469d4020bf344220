/*
 * Opens the detail screen for a tapped notice row, starting the "ContentActivity" class with the
 * tapped item and an item_detail landing type.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.data.ACListItem;

class NoticeClickListener implements View.OnClickListener {

	final NoticeViewHolder holder;
	final HomeListAdapter le;

	NoticeClickListener(NoticeViewHolder holder, HomeListAdapter le) {
		this.holder = holder;
		this.le = le;
	}

	@Override
	public void onClick(View v) {
		// The tag is the ACListItem that onBindViewHolder stored on this row's itemView.
		ACListItem item = (ACListItem) v.getTag();
		Bundle bundle = new Bundle();
		bundle.putString("pageTitle", item.getThumbnailUrl());
		// In notice mode notices fill the first section, so its page id applies; otherwise they
		// fill the second.
		bundle.putString("pageId", holder.le.fragment.isNoticeMode?
				holder.le.fragment.firstPageId:holder.le.fragment.secondPageId);
		bundle.putString("notificationPageTitle",
				item.getThumbnailUrl());
		bundle.putString("notificationPageId", holder.le.fragment.isNoticeMode?
				holder.le.fragment.firstPageId:holder.le.fragment.secondPageId);
		// Unlike the coupon listener, no shop id is added for notices.
		bundle.putString("notificationItemId", item.getImageUrl());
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
