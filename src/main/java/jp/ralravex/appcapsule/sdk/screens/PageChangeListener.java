/*
 * Records gallery page selections on GalleryFragment2. 300 ms after a new page is selected, it has
 * RefreshRunnable reset the zoom of the page just left.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeListener implements OnPageChangeListener {

    final GalleryFragment2 gallery;

    PageChangeListener(GalleryFragment2 gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        gallery.previousPosition = gallery.currentPosition;
		gallery.currentPosition = position;
		// instantiateItem returns the fragment the adapter still keeps for the previous position,
		// or builds a new one if that page was discarded.
		Fragment f = (Fragment) gallery.pagerAdapter.instantiateItem(gallery.pager, gallery.previousPosition);
		if (f != null) {
			long delay = 300;
			Handler h = new Handler();
			h.postDelayed(new RefreshRunnable(this, f), delay);
		}
    }
}
