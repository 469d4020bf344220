/*
 * Toggles the shop's favorite state when the action-bar favorite button is tapped. It sends the
 * opposite of the shop's current notes value through the owning ShopInfoFragment, and the
 * fragment's favoriteBusy flag blocks repeat taps.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.LogFlags;
import jp.ralravex.appcapsule.sdk.common.RequestParam;

class FavoriteClickListener implements View.OnClickListener {

	final ShopInfoFragment parent;

	FavoriteClickListener(ShopInfoFragment parent) {
		this.parent = parent;
	}

	public void onClick(View v) {
		// While LOG_ERRORS is set, a tap only shows the disable_in_preview message and sends
		// nothing.
		if( LogFlags.LOG_ERRORS){
			DialogHelper
			.showTextDialog(
					parent.getActivity(), null,
					parent.getString(StringRes.disable_in_preview), null);
		}else if(parent.favoriteBusy == false) {
			// Stays true until the fragment's onMessage clears it, so taps made while a change is
			// pending are ignored.
			parent.favoriteBusy = true;
			Map<String, String> params = new HashMap<String, String>();
			params.put(RequestParam.shop_id.toString(), parent.arguments.getString("shopId"));
			String enableValue = "";
			// Notes "1" sends enable "0"; any other notes value sends enable "1".
			if (parent.shopDetail.getNotes().equals("1")) {
				enableValue = "0";

			} else {
				enableValue = "1";
			}
			params.put(RequestParam.enable.toString(), enableValue);
			parent.requestShopDetail(ApiEndpoint.shop__set_user_favorite,
					params);

		}
	}

}
