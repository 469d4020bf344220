/*
 * A ViewPager whose interception step catches IllegalArgumentException from the base pager and
 * reports the event as not intercepted, so the touch then goes on to the child pages.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ACGalleryViewPager extends ViewPager {
	
	public ACGalleryViewPager(Context context) {
		super(context);
	}
	
	public ACGalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	   boolean result = false;
	   try {
		   // The pager may throw here; treat that as not intercepted.
		   result = super.onInterceptTouchEvent(ev);
	   } catch (IllegalArgumentException e) {
	       e.printStackTrace();
	   }
	   return result;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	   // Only interception is guarded; an exception thrown here still propagates.
	   return super.onTouchEvent(ev);
	}
	
	
}
