/*
 * Supplies the month pager with 24 pages, each built from the owning fragment's holidays, memo
 * date and tab flag as they are when the page is created.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CalendarPagerAdapter extends FragmentPagerAdapter {
	final ReserveCalendarFragment fragment;

	public CalendarPagerAdapter(ReserveCalendarFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return 24;
	}

	@Override
	public Fragment getItem(int position) {
		// The position is also the month offset from the memo date, so page 0 shows that date's
		// month.
		return MonthCalendarFragment.newInstance(position, fragment.holidays,
				fragment.reserve.getMemo(), fragment.isTab);
	}
}
