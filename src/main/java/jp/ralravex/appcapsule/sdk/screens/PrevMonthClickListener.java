/*
 * Moves the month pager back one page with animation, starting from the fragment's recorded
 * current page.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;
import android.view.View.OnClickListener;

class PrevMonthClickListener implements OnClickListener {
	final ReserveCalendarFragment fragment;

	PrevMonthClickListener(ReserveCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Page 0 is the base month, so a tap there does nothing.
		if (fragment.currentPage != 0) {
			fragment.calendarPager.setCurrentItem(fragment.currentPage - 1, true);
		}
	}
}
