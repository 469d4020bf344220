/*
 * A header that pages through images from a list of URLs, with a circle indicator laid over the
 * pager's bottom edge. With no URLs the view hides, with one the indicator hides, and with several
 * the indicator takes page changes and may start auto-scroll. Auto-scroll is a runnable posted to
 * the handler after 3000 ms; it is cancelled on detach and reposted on reattach.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.ViewIds;

public class HomeTopImage extends RelativeLayout {
	CustomViewPager viewPager;
	private CirclePageIndicator pageIndicator;
	int currentPage = 0;
	Handler handler = new HomeTopHandler(this);
	Runnable autoScrollRunnable = new HomeTopAutoScroller(this);
	String[] imageUrls;
	GestureDetector gestureDetector = null;
	private PageIndexCallback tapListener;
	private boolean autoScrollActive;

	public HomeTopImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeTopImage(Context context) {
		super(context);
	}

	public void setImages(String[] urls, Boolean autoscroll, String splashTime) {
		viewPager = new CustomViewPager(getContext());
		viewPager.setId(ViewIds.viewpager);
		int height = getContext().getResources().getDimensionPixelSize(DimenResources.top_img_height);

		addView(viewPager, LayoutParams.MATCH_PARENT, height);

		pageIndicator = new CirclePageIndicator(getContext());
		RelativeLayout.LayoutParams indicatorParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The pager's id has to be set before this rule so the indicator can anchor to the pager's
		// bottom.
		indicatorParams.addRule(RelativeLayout.ALIGN_BOTTOM, ViewIds.viewpager);
		int margin = getContext().getResources().getDimensionPixelSize(DimenResources.margin4dp);
		pageIndicator.setPadding(margin, margin, margin, margin);
		addView(pageIndicator, indicatorParams);

		imageUrls = urls;
		// Null or empty URLs still leave the pager and indicator added, but the whole view is
		// gone.
		if (imageUrls == null || imageUrls.length == 0) {
			setVisibility(GONE);
		} else {
			viewPager.setOffscreenPageLimit(3);
			HomeTopPagerAdapter imageAdapter = new HomeTopPagerAdapter(this,
					getContext(), urls);
			viewPager.setAdapter(imageAdapter);

			if (imageUrls.length > 1) {
				pageIndicator.setViewPager(viewPager);
				pageIndicator.setOnPageChangeListener(new HomeTopPageChangeListener(this, autoscroll, splashTime));

				if (autoscroll) {
					autoScrollActive = true;
					// autoScrollActive records the request so onAttachedToWindow can restart the
					// timer after a detach.
					handler.postDelayed(autoScrollRunnable, 3000);
				}
			} else {
				pageIndicator.setVisibility(GONE);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(getContext(),
					new HomeTopGestureListener(this));
		}
		Boolean result = gestureDetector.onTouchEvent(ev);
		// Returning true takes the touch from the pages and reports currentPage; without a tap
		// listener the event falls to the base logic even when a gesture matched.
		if (result && tapListener != null) {
			tapListener.onIndexChanged(currentPage);
		} else {
			result = super.onInterceptTouchEvent(ev);
		}

		return result;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScrollActive) {
			// Removing first keeps a reattach from queuing a second copy of the runnable.
			handler.removeCallbacks(autoScrollRunnable);
			handler.postDelayed(autoScrollRunnable, 3000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(autoScrollRunnable);
		super.onDetachedFromWindow();
	}

	public void setTapListener(PageIndexCallback tapListener) {
		this.tapListener = tapListener;
	}
}
