/*
 * Shows one list item in a detail layout, taking the item either from the fragment arguments or
 * from a fetched list. newInstance stores the item and its ids in the arguments. onCreateView
 * inflates the layout and reads the item back. onStart binds the item at once when it is present;
 * otherwise it calls requestList on the topics or shop_topics endpoint, and the result arrives in
 * onAcList. bindItem uses rootView and splashView from onCreateView, so it can only run after the
 * view exists.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.view.ACNetworkImageView1;

//notice
public class DetailFragment2 extends PageFragment {

	/**
	 * Each value goes into the Bundle under a fixed key that onCreateView, onAcList and onStart
	 * read back. itemId is the value onAcList compares against each fetched item's getImageUrl.
	 */
	public static DetailFragment2 newInstance(String pageId,String title, String itemId, String shopId,ACListItem item) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("item", item);
		bundle.putString("pageTitle", title);
		bundle.putString("itemId", itemId);
		bundle.putString("shopId", shopId);
		bundle.putString("pageId", pageId);

		DetailFragment2 df = new DetailFragment2();
		df.setArguments(bundle);
		return df;
	}
	private ACListItem item;
	private ViewGroup rootView;
	private RelativeLayout splashView;

	@Override
	public void onAcList(ACList list, ApiEndpoint endpoint) {
		// A null or empty result returns early, so nothing is bound and the splash view stays
		// visible.
		if (list == null || list.getItems() == null
				|| list.getItems().size() == 0) {
			return;
		}
		String itemId = arguments.getString("itemId");
		// With a non-empty itemId, the first item whose getImageUrl equals it is bound; if no item
		// matches, nothing is bound. With an empty itemId, the first item of the list is shown.
		if (!itemId.equals("")) {
			for (Object entry : list.getItems()) {
				ACListItem i = (ACListItem) entry;
				if (i.getImageUrl().equals(itemId)) {
					// The match is written back under the same key that onCreateView reads, so a
					// later onCreateView gets it directly and onStart binds it without fetching
					// again.
					arguments.putParcelable("item", i);
					item = i;
					bindItem();
					return;
				}
			}
		} else {
			item = (ACListItem) list.getItems().get(0);
			bindItem();
		}
	}

	/**
	 * Copies fields into fixed views: title from getThumbnailUrl, date from getText via
	 * AppUtils.formatDateSlash, content from getLinkUrl, and the image URL from getStartDate.
	 */
	public void bindItem() {
		TextView title = (TextView) rootView.findViewById(ViewIds.titleTv);
		title.setText(item.getThumbnailUrl());
		TextView date = (TextView) rootView.findViewById(ViewIds.dateTv);

		date.setText(AppUtils.formatDateSlash(item.getText()));

		TextView content = (TextView) rootView.findViewById(ViewIds.contentTv);

		content.setText(item.getLinkUrl());

		ACNetworkImageView1 networkImg = (ACNetworkImageView1) rootView.findViewById(ViewIds.nwImage);

		String url = item.getStartDate();

		// The image view is made visible and loaded only for a non-empty URL. For a null or empty
		// URL its visibility is left untouched.
		if (url != null && !url.equals("")) {
			networkImg.setVisibility(View.VISIBLE);
			networkImg.setImageUrl(url,
					new ImageLoader(getRequestQueue(), BitmapCache.getInstance()));
		}

		// Hiding the splash view is the last step, and it is reached whether or not an image URL
		// was present.
		splashView.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Without a container no view is inflated, so rootView and splashView stay unset.
		if (container == null) {
			return null;
		}

		// This is the item passed to newInstance, or the one an earlier onAcList stored. If it is
		// null, onStart fetches a list instead of binding.
		item = (ACListItem) arguments.getParcelable("item");
		rootView = (ViewGroup) inflater.inflate(
				LayoutIds.fragment_detail_noties, container, false);
		splashView = (RelativeLayout) rootView.findViewById(ViewIds.splash);
		showTitle(arguments.getString("pageTitle"));
    	setTitleFromSettings();
    	
		this.applyTagStyles(rootView);
    	this.applyBackgroundTo(rootView);
        return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The cast requires the hosting activity to be a HomeActivity.
		HomeActivity homeActivity = (HomeActivity) getActivity();
		homeActivity.addBackButton();
		if (item != null) {
			bindItem();
		} else {
			String pageId ;
			pageId = arguments.getString("pageId");
			if(pageId ==null){
				pageId = "";
			}
			// A null, empty or notice-code page id loads the general topics list. Any other page
			// id loads shop_topics for the stored shopId, and falls back to topics when that shop
			// id is null or empty.
			if (pageId.equals("") || pageId.equals(PageType.NOTICE.getCode())) {
				requestList(ApiEndpoint.topics, null, splashView);
			} else {

				String shopId = arguments.getString("shopId");
				if (shopId != null && !shopId.equals("")) {
					Map<String,String> map = new HashMap<String,String>();
					map.put(RequestParam.shop_id.toString(), shopId);
					requestList(
							ApiEndpoint.shop_topics, map, splashView);
				} else {
					requestList(ApiEndpoint.topics, null,
							splashView);
				}
			}

		}
	}
}
