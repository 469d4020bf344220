/*
 * Pager variant whose page-change animation runs through a DurationScroller with deceleration.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

import jp.ralravex.appcapsule.sdk.common.CrashReporter;

/**
 * ViewPager that scrolls between pages with a DurationScroller, so HomeTopImage's page changes
 * take the scroller's duration.
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
		try {
			// ViewPager keeps its scroller in a private field and has no setter for it.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(this, new DurationScroller(this, context, new DecelerateInterpolator()));
		} catch (Exception e) {
			// If the field lookup or assignment fails, the exception is reported and the pager
			// keeps its stock scroller. It still pages, only with the default timing.
			CrashReporter.getInstance().logException(e);
		}
	}
}
