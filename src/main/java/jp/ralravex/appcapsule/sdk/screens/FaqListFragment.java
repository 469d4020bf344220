/*
 * Lists FAQ entries and opens the one tapped. onStart asks the faq_list endpoint for the list
 * unless items already holds entries. onAcList appends the reply to the adapter's backing list and
 * keeps that same list in items, so a rebuilt view reuses it without refetching. A tap asks
 * faq_detail for the entry, and onAcListItem then pushes a FaqDetailFragment onto the parent
 * FragmentStackFragment.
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
import jp.ralravex.appcapsule.sdk.R;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.view.ACListView;
import jp.ralravex.appcapsule.sdk.view.FootViewType;
import jp.ralravex.appcapsule.sdk.view.OnLoadListener;

public class FaqListFragment extends PageFragment implements AdapterView.OnItemClickListener, OnLoadListener {

	private ACListView listView;
	private FaqListAdapter adapter;
	private List items;
	private RelativeLayout splash;

	/**
	 * Paging does nothing here, and onCreateView sets the footer to NONE.
	 */
	@Override
	public void onLoadMore() {}

	@Override
	public void onAcList(ACList result, ApiEndpoint endpoint) {
		if (result != null && result.getItems() != null) {
			adapter.getItems().addAll(result.getItems());
			adapter.notifyDataSetChanged();
			this.listView.invalidate();
			items = this.adapter.getItems();
			splash.setVisibility(View.GONE);
		}
	}

	/**
	 * The entry's getImageUrl serves as its id and getThumbnailUrl as its title, and the fetched
	 * item goes along so the detail screen need not request it again. The parent must be a
	 * FragmentStackFragment, or the cast fails.
	 */
	@Override
	public void onAcListItem(ACListItem item) {
		if (item != null) {
			FaqDetailFragment fragment = FaqDetailFragment.newInstance(item.getThumbnailUrl(), item.getImageUrl(), item);
			FragmentStackFragment _parent = (FragmentStackFragment) this.getParentFragment();
			_parent.replaceFragment(fragment, R.id.containerFL, "", true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_aclistview1, container, false);
		this.listView = (ACListView) rootView.findViewById(R.id.listview);
		this.listView.setLoadNotification(this);
		this.listView.setFootviewType(FootViewType.NONE);
		// Passing items keeps the list across view rebuilds: on the first build it is null, the
		// adapter makes its own list, and onAcList later stores that list in items.
		adapter = new FaqListAdapter(this, this.context, items, new ImageLoader(this.getRequestQueue(),BitmapCache.getInstance()));
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		this.listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		this.splash = (RelativeLayout) rootView.findViewById(R.id.splash);
		showTitle(this.arguments.getString("pageTitle"));
		setTitleFromSettings();
		return rootView;
	}

	/**
	 * Reads from items, which onAcList set to the adapter's list, so positions match rows. The
	 * entry's getImageUrl is sent as faq_id, and no splash view is passed.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ACListItem item = (ACListItem) items.get(position);
		Map params = new HashMap();
		params.put(RequestParam.faq_id.toString(), item.getImageUrl());
		this.requestContent(ApiEndpoint.faq_detail, params, null);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The host HomeActivity shows a back button unless the arguments mark this screen as a tab
		// with TAB true.
		Boolean tab = this.arguments.getBoolean("TAB");
		if (tab == null || !tab) {
			((HomeActivity) this.getActivity()).addBackButton();
		}
		if (this.items != null && this.items.size() != 0) {
			splash.setVisibility(View.GONE);
		} else {
			this.requestList(ApiEndpoint.faq_list, null, splash);
		}	
	}
}
