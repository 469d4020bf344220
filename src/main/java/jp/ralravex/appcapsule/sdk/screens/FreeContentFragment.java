/*
 * Shows a free-content page with a title from the item's getThumbnailUrl, body text from
 * getLinkUrl, and an image pager fed from getTags with a circle indicator. onStart shows the item
 * saved in the arguments or, if there is none, requests it from the freecontents endpoint. The
 * reply comes to onAcListItem, which shows it and saves it back into the arguments for later
 * starts.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.R;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.view.CirclePageIndicator;
import jp.ralravex.appcapsule.sdk.view.ImagePagerAdapter;

public class FreeContentFragment extends PageFragment {

	private TextView contentTv;
	private TextView titleTv;
	private ViewPager viewPager;
	private ImagePagerAdapter pagerAdapter;
	private CirclePageIndicator pageIndicator;
	private RelativeLayout splash;

	private ACListItem item;

	@Override
	public void onAcListItem(ACListItem item) {
		if (item != null) {
			this.item = item;
			showItem();
			this.arguments.putParcelable("item", item);
		}
	}

	/**
	 * What shows depends on the tag count. Null or no tags hides both the pager and the indicator,
	 * one tag hides only the indicator, and two or more keep both. The adapter gets the tags even
	 * when the pager is hidden.
	 */
	public void showItem() {
		splash.setVisibility(View.GONE);
		this.titleTv.setText(this.item.getThumbnailUrl());
		this.contentTv.setText(this.item.getLinkUrl());
		if (this.item.getTags() != null && this.item.getTags().size() != 0) {
			if (this.item.getTags().size() == 1) {
				pageIndicator.setVisibility(View.GONE);
			}

		} else {
			this.viewPager.setVisibility(View.GONE);
			pageIndicator.setVisibility(View.GONE);
		}
		this.pagerAdapter.setItems(this.item.getTags());
		this.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_freecontent, container, false);
		this.titleTv = (TextView) rootView.findViewById(R.id.titleTv);
		titleTv.setTextColor(AppUtils.parseColor(this.textColor));
		this.contentTv = (TextView) rootView.findViewById(R.id.contentTv);
		this.viewPager = (ViewPager) rootView.findViewById(R.id.vp);
		// Keeps up to three pages built on each side of the current one.
		this.viewPager.setOffscreenPageLimit(3);
		// Starts with no items; showItem fills it once the content is known.
		this.pagerAdapter = new ImagePagerAdapter(getActivity(), null, new ImageLoader(this.getRequestQueue(),BitmapCache.getInstance()));
		this.viewPager.setAdapter(this.pagerAdapter);
		this.pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
		this.pageIndicator.setViewPager(this.viewPager);
		this.splash = (RelativeLayout) rootView.findViewById(R.id.splash);
		applyBackgroundTo(rootView);
		showTitle(this.arguments.getString("pageTitle"));
		setTitleFromSettings();
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		this.item = (ACListItem) this.arguments.getParcelable("item");
		if (this.item == null) {
			this.requestContent(ApiEndpoint.freecontents, null, splash);
		} else {
			showItem();
		}
		// A back button is added unless the arguments mark this screen as a tab with TAB true.
		Boolean tab = this.arguments.getBoolean("TAB");
		if (tab == null || !tab) {
			((HomeActivity) this.getActivity()).addBackButton();
		}
	}

}
