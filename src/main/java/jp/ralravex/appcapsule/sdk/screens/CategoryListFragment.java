/*
 * Shows a list of gallery categories, and when one is tapped it fetches that category's gallery
 * and pushes a GalleryFragment. The category list comes from the "list" argument read in onCreate
 * or, when that is absent, from a request made in onStart. Responses for both the category request
 * and the gallery request arrive in onAcList, which tells them apart by endpoint. A pageId that is
 * null, empty or the APP_GALLERY code selects the app_gallery_* endpoints; any other pageId
 * selects the gallery_* ones. selectedPosition carries the tapped row from onItemClick to the
 * later gallery list response.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.view.ACListView;
import jp.ralravex.appcapsule.sdk.view.FootViewType;
import jp.ralravex.appcapsule.sdk.view.OnLoadListener;

public class CategoryListFragment extends PageFragment implements
		OnItemClickListener, OnLoadListener {

	private CategoryAdapter2 adapter;
	private ACListView listView;
	private List items;
	private String pageId;
	private String shopId;
	private RelativeLayout splashView;
	/**
	 * Set in onItemClick and read when the matching gallery list arrives in onAcList. The index
	 * refers to adapter.getItems().
	 */
	int selectedPosition;

	/**
	 * Packs every input into the argument Bundle, and onCreate, onCreateView and onStart read them
	 * back by these keys.
	 */
	public static CategoryListFragment newInstance(String pageId,
			String pageTitle, ACList list, String shopId) {
		CategoryListFragment f = new CategoryListFragment();

		Bundle args = new Bundle();
		args.putParcelable("list", list);
		args.putString("pageId", pageId);
		args.putString("shopId", shopId);
		args.putString("pageTitle", pageTitle);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onAcList(ACList list, ApiEndpoint category) {
		// Responses with a null list or null items are ignored, as are endpoints other than the
		// four checked here. Category endpoints append rows. Gallery list endpoints open the
		// tapped category's gallery, titled with the selected item's getThumbnailUrl() and keyed
		// by its getImageUrl().
		if (list != null && list.getItems() != null)
			if (category == ApiEndpoint.gallery_category
					|| category == ApiEndpoint.app_gallery_category) {
				// Hides the loading view that onStart passed to requestList, before the rows
				// appear.
				splashView.setVisibility(View.GONE);
				// When no list argument was given, items stays null until the first category
				// response. Once it is non-null, onStart no longer requests categories and only
				// hides the splash view.
				if (items == null) {
					items = new ArrayList();
				}
				items.addAll(list.getItems());
				adapter.getItems().addAll(list.getItems());
				adapter.notifyDataSetChanged();
				listView.invalidate();
			} else if (category == ApiEndpoint.gallery_list
					|| category == ApiEndpoint.app_gallery_list) {
				// content of gallery
				GalleryFragment fragment = GalleryFragment.newInstance(
						arguments.getString("pageId"),
						((ACListItem) adapter.getItems().get(selectedPosition))
								.getThumbnailUrl(), list, ((ACListItem) adapter.getItems()
								.get(selectedPosition)).getImageUrl());
				((FragmentStackFragment) getParentFragment()).replaceFragment(
						fragment, ViewIds.containerFL, "", true);
			}
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The adapter is built with this context in onCreateView, so it has to be set here before
		// the view is created.
		this.context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the list argument is present, its items are shown at once and onStart skips the
		// category request.
		ACList list = (ACList) arguments.getParcelable("list");
		if (list != null) {
			items = list.getItems();
		}
		shopId = arguments.getString("shopId");
		pageId = arguments.getString("pageId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		// With no container nothing is inflated and null is returned.
		if (container != null) {
			view = inflater.inflate(LayoutIds.fragment_aclistview1, container,
					false);
			listView = (ACListView) view.findViewById(ViewIds.listview);
			listView.setLoadNotification(this);
			listView.setFootviewType(FootViewType.NONE);
			// Each view creation builds a new adapter and ImageLoader over the current items,
			// backed by the shared BitmapCache instance.
			adapter = new CategoryAdapter2(this, context, items, (new ImageLoader(
					getRequestQueue(), BitmapCache.getInstance())));
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			// argb(0, 0, 0, 0) makes the list's cache color hint fully transparent.
			listView.setCacheColorHint(Color.argb(0, 0, 0, 0));

			showTitle(arguments.getString("pageTitle"));

			setTitleFromSettings();
			splashView = (RelativeLayout) view.findViewById(ViewIds.splash);
		}

		return view;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Recorded before the request so that onAcList can find the tapped item when the gallery
		// list response arrives.
		selectedPosition = position;
		// The tapped item's getImageUrl() value is sent as category_id; only the endpoint differs
		// between the two branches.
		if (pageId == null || pageId.equals("")
				|| pageId.equals(PageType.APP_GALLERY.getCode())) {
			Map params = new HashMap();
			params.put(RequestParam.category_id.toString(), ((ACListItem) adapter.getItems()
					.get(position)).getImageUrl());
			super.requestList(ApiEndpoint.app_gallery_list, params,
					Boolean.valueOf(true));
		} else {
			Map params = new HashMap();
			params.put(RequestParam.category_id.toString(), ((ACListItem) adapter.getItems()
					.get(position)).getImageUrl());
			super.requestList(ApiEndpoint.gallery_list, params,
					Boolean.valueOf(true));
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Bundle.getBoolean returns false for a missing key, so the back button is added unless
		// the TAB argument is true.
		Boolean isTab = arguments.getBoolean("TAB");
		if (isTab == null || !isTab)
			((HomeActivity) getActivity()).addBackButton();

		// Categories are requested only when nothing has been loaded yet. The app endpoint takes
		// no parameters, while the shop endpoint takes shop_id.
		if (items == null) {
			if (pageId == null || pageId.equals("")
					|| pageId.equals(PageType.APP_GALLERY.getCode())) {
				super.requestList(ApiEndpoint.app_gallery_category,
						null, splashView);
			} else {
				Map params = new HashMap();
				params.put(RequestParam.shop_id.toString(), shopId);
				super.requestList(ApiEndpoint.gallery_category,
						params, splashView);
			}
		} else
			splashView.setVisibility(View.GONE);
	}

}
