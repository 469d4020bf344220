/*
 * Shows notice items in an ACListView and opens a DetailFragment2 for a tapped row. Items come
 * either from an ACList passed to newInstance, read in onCreate, or from a requestList call in
 * onStart. A fetched list arrives in onAcList and is appended to the adapter's list. onCreate runs
 * before onCreateView, so the adapter is built around any preloaded items. onStart then uses the
 * splash view found in onCreateView.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;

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

//notice page
public class ListFragment extends PageFragment implements
		AdapterView.OnItemClickListener, OnLoadListener {

	private ACListView listView;
	private NoticeListAdapter adapter;
	/**
	 * Holds the preloaded items until the adapter exists, and the adapter's own list after each
	 * load. onStart checks it to decide whether to fetch.
	 */
	private List items;
	private RelativeLayout splashView;

	/**
	 * The list, shop id, title and page id are stored in the arguments, where onCreate, onStart
	 * and onItemClick read them back.
	 */
	public static ListFragment newInstance(String pageId, String title, ACList list, String shopId) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("list", list);
		bundle.putString("shopId", shopId);
		bundle.putString("pageTitle", title);
		bundle.putString("pageId", pageId);

		ListFragment lf = new ListFragment();
		lf.setArguments(bundle);
		return lf;
	}

	@Override
	public void onAcList(ACList list, ApiEndpoint endpoint) {
		// Fetched items are appended to the adapter's existing list rather than replacing it.
		// items then points at that same list, so it no longer looks empty. A null list, or a list
		// with null items, leaves the splash showing.
		if (list != null && list.getItems() != null) {
			adapter.getNotices().addAll(list.getItems());
			adapter.notifyDataSetChanged();
			listView.invalidate();

			items = adapter.getNotices();
			splashView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		ACList rd = (ACList) arguments.getParcelable("list");
		if (rd != null) {
			items = rd.getItems();
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		ViewGroup rootView = null;
		// With no container, no view is built and listView, adapter and splashView stay null.
		if (viewGroup != null) {
			rootView = (ViewGroup) layoutInflater.inflate(
					LayoutIds.fragment_aclistview1, viewGroup, false);
			listView = (ACListView) rootView.findViewById(ViewIds.listview);
			listView.setLoadNotification(this);
			listView.setFootviewType(FootViewType.NONE);
			adapter = new NoticeListAdapter(this, context,
					items, new ImageLoader(getRequestQueue(), BitmapCache.getInstance()));
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
			splashView = (RelativeLayout) rootView.findViewById(ViewIds.splash);

			showTitle(arguments.getString("pageTitle"));
	    	setTitleFromSettings();
		}

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view,
			int j, long l) {
		
		// Position j indexes straight into the adapter's list. The tapped item supplies the detail
		// title through getThumbnailUrl and the item id through getImageUrl. The page id and shop
		// id are passed on from this fragment's arguments, which lets the detail screen pick the
		// same endpoint if it has to fetch.
		DetailFragment2 detailfragment = DetailFragment2.newInstance(
		          arguments.getString("pageId"),
				((ACListItem) adapter.getNotices().get(j)).getThumbnailUrl(),
				((ACListItem) adapter.getNotices().get(j)).getImageUrl(),
				arguments.getString("shopId"),
				(ACListItem) adapter.getNotices().get(j));
		// The cast requires this fragment to be nested in a FragmentStackFragment; the detail
		// fragment replaces it in containerFL.
		FragmentStackFragment fragementstackfragment = (FragmentStackFragment) getParentFragment();
		fragementstackfragment.replaceFragment(detailfragment, ViewIds.containerFL, "", true);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Bundle.getBoolean returns false when TAB is absent, so the back button is added unless
		// the arguments mark this fragment as a tab.
		Boolean isTab = arguments.getBoolean("TAB");
		if (isTab==null || !isTab) {
			HomeActivity homeActivity = (HomeActivity) getActivity();
			homeActivity.addBackButton();
		}

		// A fetch happens only when nothing was preloaded or loaded; otherwise the splash is
		// hidden at once. A null, empty or notice-code page id uses topics. Any other page id uses
		// shop_topics with the stored shopId as given.
		if (items == null || items.size() == 0) {
			String pageId = arguments.getString("pageId");
			if (pageId == null || pageId.equals("") || pageId.equals(PageType.NOTICE.getCode())) {
				requestList(ApiEndpoint.topics, null, splashView);
			} else {
				String shopId = arguments.getString("shopId");				
				Map<String, String> params = new HashMap<String,String>();
				params.put(RequestParam.shop_id.toString(), shopId);
				requestList(ApiEndpoint.shop_topics, params, splashView);
			}
		} else {
			splashView.setVisibility(View.GONE);
		}
	}
}
