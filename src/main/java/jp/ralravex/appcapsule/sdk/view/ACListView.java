/*
 * A ListView that asks an OnLoadListener for more items when its end scrolls into view. It shows a
 * loading footer, a retry footer or no footer. Both footers are inflated once and swapped by
 * setFootviewType. The retry button puts the loading footer back and asks for more at once.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;

public class ACListView extends ListView implements View.OnClickListener,
		AbsListView.OnScrollListener {

	private LinearLayout loadingFooter, retryFooter;
	private View footView;
	private OnLoadListener loadListener;

	public ACListView(Context context) {
		super(context);
		initView(context);
	}

	public ACListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ACListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		loadingFooter = (LinearLayout) LayoutInflater.from(context).inflate(
				LayoutIds.item_list_foot_loading, null);
		retryFooter = (LinearLayout) LayoutInflater.from(context).inflate(
				LayoutIds.item_list_foot_retry, null);

		((Button) retryFooter.findViewById(ViewIds.btnReLoad))
				.setOnClickListener(this);
		// Starting with the loading footer means scrolling to the end requests items until the
		// owner switches the footer to RETRY or NONE.
		setFootviewType(FootViewType.LOADING);
		setOnScrollListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ViewIds.btnReLoad) {
			setFootviewType(FootViewType.LOADING);
			if (loadListener != null)
				loadListener.onLoadMore();
		}
	}

	/**
	 * Fires on every scroll callback while the end stays visible (for example first 8, visible 3,
	 * total 11 meets 11 >= 11), so the listener may be called repeatedly; either footer allows it,
	 * and setting NONE stops it.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Request more items once the end of the list is visible
		if (totalItemCount >= 2
				&& (firstVisibleItem + visibleItemCount >= totalItemCount)
				&& (loadListener != null) && (footView != null)) {
			loadListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void setFootviewType(FootViewType type) {
		// The tag holds the current type, so asking again for the type already shown neither
		// removes nor re-adds the footer.
		if (footView != null && footView.getTag() == type) {
			return;
		}
		if (footView != null) {
			removeFooterView(footView);
		}
		switch (type) {
		case LOADING:
			footView = loadingFooter;
			break;
		case RETRY:
			footView = retryFooter;
			break;
		// Returns before addFooterView, leaving footView null so onScroll requests nothing more.
		case NONE:
			footView = null;
			return;
		default:
			break;
		}
		addFooterView(footView, null, true);
		footView.setTag(type);
	}

	public void setLoadNotification(OnLoadListener listner) {
		loadListener = listner;
	}
}
