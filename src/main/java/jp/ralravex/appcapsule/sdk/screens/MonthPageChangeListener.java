/*
 * Keeps the calendar fragment's current page in step with swipes and updates the year-month title
 * to the month now shown.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.v4.view.ViewPager;

class MonthPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final ReserveCalendarFragment fragment;

	MonthPageChangeListener(ReserveCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.currentPage = position;
		fragment.showMonthTitle(fragment.currentPage);
		
	}
	
}
