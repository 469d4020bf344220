/*
 * Opens the sub-list behind a tapped tag row on the shop screen. The row's Bundle is kept on the
 * fragment, its page_number picks one of four list endpoints, and the fragment requests that list
 * for the current shopId.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;

class ListItemClickListener implements View.OnClickListener {

	final ShopInfoFragment parent;

	ListItemClickListener(ShopInfoFragment shopCardFragment) {
		this.parent = shopCardFragment;
	}

	public void onClick(View v) {
		// Saved so that onAcList can later read content_name from it as the new screen's title.
		parent.selectedItem = (Bundle) v.getTag();
		String page_number = parent.selectedItem.getString("page_number");
		ApiEndpoint endpoint = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put(RequestParam.shop_id.toString(), parent.arguments.getString("shopId"));
		// Example: a page_number equal to the GALLERY code requests gallery_category, while a
		// value matching none of the four codes sends no request.
		if(page_number.equals(PageType.PRODUCT.getCode())){
			endpoint = ApiEndpoint.product_category;
			parent.requestList(endpoint, params, true);
		}else if(page_number.equals(PageType.GALLERY.getCode())){
			endpoint = ApiEndpoint.gallery_category;
			parent.requestList(endpoint, params, true);
		}else if(page_number.equals(PageType.SHOP_COUPON.getCode())){
			endpoint = ApiEndpoint.shop_coupon;
			parent.requestList(endpoint, params, true);
		}else if(page_number.equals(PageType.SHOP_NOTICE.getCode())){
			endpoint = ApiEndpoint.shop_topics;
			parent.requestList(endpoint, params, true);
		} 
	}

}
