package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Customized duration scroller for view pager animation.
 */
class DurationScroller extends Scroller {

    final CustomViewPager owner;
    /**
     * Scroll duration in milliseconds; 1000 unless setDuration changes it.
     */
    private int duration = 1000;


    /**
     * set duration
     *
     * @param time duration
     */
    public void setDuration(int time) {
        duration = time;
    }

    /**
     * constructor
     *
     * @param pager        owner of this scroller
     * @param context      context
     * @param interpolator interpolator
     */
    public DurationScroller(CustomViewPager pager, Context context, Interpolator interpolator) {
        super(context, interpolator);
        owner = pager;
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use member
        super.startScroll(startX, startY, dx, dy, this.duration);
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

}
