/*
 * Keeps a HomeTopImage's currentPage in step with the pager. When auto-scroll is on, it restarts
 * the auto-scroll countdown on every page selection.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.support.v4.view.ViewPager;

class HomeTopPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeTopImage image;
    final Boolean autoScroll;
    final String interval;

    HomeTopPageChangeListener(HomeTopImage view, Boolean bAutoScroll, String interval) {
        image = view;
        autoScroll = bAutoScroll;
        this.interval = interval;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public void onPageSelected(int position) {
        image.currentPage = position;

        if(autoScroll) {
            // reset timer
            int milliseconds = interval.equals("") ? 0 : Integer.parseInt(interval) * 1000;
            // interval is a number of seconds held as a string. An empty string or "0" falls back
            // to 3000 ms, while "5" gives 5000. A non-numeric string makes parseInt throw
            // NumberFormatException.
            if(milliseconds == 0) {
                milliseconds = 3000;
            }
            // Removing the pending runnable first means a manual swipe delays the next automatic
            // step rather than queuing a second one.
            image.handler.removeCallbacks(image.autoScrollRunnable);
            image.handler.postDelayed(image.autoScrollRunnable, milliseconds);
        }
    }
}
