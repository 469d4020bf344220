/*
 * Moves the month pager one page forward with animation, starting from the page the calendar
 * fragment records as current.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;
import android.view.View.OnClickListener;

class NextMonthClickListener implements OnClickListener {
	final ReserveCalendarFragment fragment;

	NextMonthClickListener(ReserveCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.calendarPager.setCurrentItem(fragment.currentPage + 1, true);
	}
}
