/*
 * Drives the home tab page: a top image carousel and two summary panels, with the first topic on
 * the left and the first coupon on the right. onAttach loads the page settings and the menu's link
 * and text lists, and onCreateView builds the views and wires up the click listeners. onStart
 * requests each list only while it is still null; otherwise it redraws from the stored data.
 * Responses come back through onAcList, which fills the package-visible fields the listeners also
 * read, then redraws the matching panel and hides the splash overlay.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.data.MapHolder;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.view.ACNetworkImageView2;
import jp.ralravex.appcapsule.sdk.view.HomeTopImage;

public class HomeTabFragment extends FolderPageFragment {

	private String homeTag = PageType.MENU_TAB_HOME.getCode();

	private MapHolder appConfig;

	private String[] linkKeys;
	private String[] textValues;

	private ViewGroup rootView;

	/**
	 * Null until the first coupon response arrives; an empty list means the response was null or
	 * had result "0". CouponClickListener2 reads it.
	 */
	List coupons;
	String couponMessage = "";

	List topics;
	String noticeMessage = "";

	private RelativeLayout splashView;

	@Override
	public void onAcList(ACList list, ApiEndpoint endPoint) {
		if (endPoint == ApiEndpoint.shop_list) {
			super.onAcList(list, endPoint);
		} else if (endPoint == ApiEndpoint.topics) {
			// A null response leaves noticeMessage unchanged but still replaces topics with a
			// non-null list, so onStart will not request the topics again.
			if (list == null) {
				topics = new ArrayList();
			} else if (list.getResult().equals("0")) {
				noticeMessage = list.getMessage();
				topics = new ArrayList();
			} else {
				topics = list.getItems();
				noticeMessage = "";
			}

			updateTopicsView();
		} else if (endPoint == ApiEndpoint.coupon) {
			if (list == null) {
				coupons = new ArrayList();
			} else if (list.getResult().equals("0")) {
				couponMessage = list.getMessage();
				coupons = new ArrayList();
			} else {

				coupons = list.getItems();
				couponMessage = "";
			}

			updateCouponsView();
		}
	}

	/**
	 * Finds linkName in linkKeys and returns the text at the same index in textValues. It returns
	 * an empty string when there is no match or before onAttach has filled the arrays. For
	 * example, keys [a, b] and texts [A, B] give lookupText("b") = "B".
	 */
	public String lookupText(String linkName) {
		if (linkKeys != null) {
			for (int i = 0; i < linkKeys.length; i++) {
				if (linkName.equals(linkKeys[i])) {
					return textValues[i];
				}
			}
		} else {
			return "";
		}
		return "";
	}

	/**
	 * Reads rootView and splashView, which onCreateView sets, so it must run only after the view
	 * has been created.
	 */
	public void updateTopicsView() {
		ACNetworkImageView2 iv = (ACNetworkImageView2) rootView
				.findViewById(ViewIds.leftIv);
		TextView tv1 = (TextView) rootView.findViewById(ViewIds.leftTv1);
		TextView tv2 = (TextView) rootView.findViewById(ViewIds.leftTv2);
		TextView tv3 = (TextView) rootView.findViewById(ViewIds.leftTv3);
		if (topics != null && topics.size() != 0) {
			ACListItem item = (ACListItem) topics.get(0);
			iv.setImageUrl(item.getDate(), new ImageLoader(getRequestQueue(), BitmapCache.getInstance()));
			tv1.setText(item.getThumbnailUrl());
			tv2.setText(item.getLinkUrl());
			tv3.setText(AppUtils.formatDateSlash(item.getText()));
		} else {
			// With no topics, the panel shows the label configured for the notice page and a fixed
			// placeholder in the second line.
			tv1.setText(lookupText(PageType.NOTICE.getCode()));
			tv2.setText("なし");
		}
		// Both update methods hide the splash overlay, so it disappears as soon as either panel is
		// drawn.
		splashView.setVisibility(View.GONE);
	}

	public void updateCouponsView() {
		ACNetworkImageView2 iv = (ACNetworkImageView2) rootView
				.findViewById(ViewIds.rightIv);
		TextView tv1 = (TextView) rootView.findViewById(ViewIds.rightTv1);
		TextView tv2 = (TextView) rootView.findViewById(ViewIds.rightTv2);
		TextView tv3 = (TextView) rootView.findViewById(ViewIds.rightTv3);
		TextView tv4 = (TextView) rootView.findViewById(ViewIds.rightTv4);
		if (coupons != null && coupons.size() != 0) {
			ACListItem item = (ACListItem) coupons.get(0);
			iv.setImageUrl(item.getDate(),
					new ImageLoader(getRequestQueue(), BitmapCache.getInstance()));
			tv1.setText(item.getThumbnailUrl());
			tv2.setText(item.getText());
			// The item's place value is formatted as a slash-separated date and inserted into the
			// date_limit2 string.
			tv3.setText(getString(StringRes.date_limit2,
					AppUtils.formatDateSlash(item.getPlace())));
			tv4.setText(item.getLinkUrl());
		} else {
			tv1.setText(lookupText(PageType.COUPON.getCode()));
			tv2.setText("なし");
			tv2.setTextColor(Color.BLACK);
		}
		splashView.setVisibility(View.GONE);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		super.setTabName(homeTag);

		appConfig = ((CapsuleApplication) activity.getApplication())
				.getPage(homeTag);
		applySettings(appConfig);

		MapHolder menuconfig = ((CapsuleApplication) activity.getApplication())
				.getPage("0");
		// Menu page "0" holds the tab bar's link and text lists under key "2"; lookupText pairs
		// the two arrays by index to find each panel's label.
		linkKeys = AppUtils.mapToSortedArray((Map) menuconfig.getItemMap().get(
				AppUtils.makeKey("2", ViewAttribute.link_list)));
		textValues = AppUtils.mapToSortedArray((Map) menuconfig.getItemMap().get(
				AppUtils.makeKey("2", ViewAttribute.text_list)));

	}

	@SuppressWarnings("null")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		} else {
			rootView = (ViewGroup) inflater.inflate(
					LayoutIds.fragment_menu_tab_home, container, false);
			HomeTopImage g = (HomeTopImage) rootView
					.findViewById(ViewIds.homeTopImage);
			g.setImages(imageList, autoScroll, mainVisualTime);
			g.setTapListener(new HomeTopImageListener(this));
			LinearLayout leftLayout = (LinearLayout) rootView
					.findViewById(ViewIds.leftLL);
			LinearLayout rightLayout = (LinearLayout) rootView
					.findViewById(ViewIds.rightLL);
			leftLayout.setOnClickListener(new NoticeClickListener2(this));
			rightLayout.setOnClickListener(new CouponClickListener2(this));
			splashView = (RelativeLayout) rootView.findViewById(ViewIds.splash);
			return rootView;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		applyBackground(rootView);
		openCurrentPage();

		// Lists that are already fetched are only redrawn, so coming back to this tab does not
		// repeat the network requests.
		if (topics == null) {
			requestList(ApiEndpoint.topics, null, false);
		} else {
			updateTopicsView();
		}

		if (coupons == null) {
			requestList(ApiEndpoint.coupon, null, false);
		} else {
			updateCouponsView();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		hideBackgroundImage();
	}

}
