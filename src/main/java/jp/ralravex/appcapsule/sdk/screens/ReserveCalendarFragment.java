/*
 * Shows a swipeable two-year reservation calendar driven by reservation data. onCreate registers a
 * local receiver for day taps, onCreateView wires up the pager and buttons, and onStart either
 * requests the data or reuses what it already holds. onReserve and onStart turn the slot list into
 * holiday weekdays and rebuild the pager. The reservation memo supplies the base date for titles
 * and pages, and currentPage is shared with the page listener and the prev/next buttons.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.data.Reserve;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;

public class ReserveCalendarFragment extends PageFragment {
	/**
	 * Null until a reservation arrives; its memo is parsed as the base date and its slots as
	 * holiday weekdays.
	 */
	Reserve reserve;
	/**
	 * Holiday weekday strings passed to each month page; when new slots are empty, the earlier
	 * values are kept.
	 */
	String[] holidays;
	ViewPager calendarPager;
	private CalendarPagerAdapter pagerAdapter;
	private RelativeLayout splashLayout;
	/**
	 * The pager page shown, updated on swipes and used for the title and for the prev/next steps.
	 */
	int currentPage = 0;
	Boolean isTab;
	private ViewGroup rootView;
	
	private final BroadcastReceiver reserveReceiver = new ReserveBroadcastReceiver(this);

	/**
	 * The offset counts months from the memo date; from November, an offset of 3 gives February of
	 * the next year, shown as 02月.
	 */
	public void showMonthTitle(int monthOffset) {
		Calendar todayCal = Calendar.getInstance();
		long nowDateLong = AppUtils.parseDateToMillis(reserve.getMemo());
		if (nowDateLong != 0) {
			todayCal.setTimeInMillis(nowDateLong);
		}
		if (monthOffset != 0) {
			todayCal.add(Calendar.MONTH, monthOffset);
		}
		int year = todayCal.get(Calendar.YEAR);
		int month = todayCal.get(Calendar.MONTH) + 1;
		TextView title = (TextView) rootView.findViewById(ViewIds.yearMonthTV);
		title.setText(String.valueOf(year) + "年" + String.format("%1$02d", month)
				+ "月");

	}

	@Override
	public void onReserve(Reserve reserve) {
		// Only a reservation whose title is "1" is accepted; any other leaves the splash showing.
		if (reserve != null && reserve.getTitle().equals("1")) {
			this.reserve = reserve;
			if (reserve.getSlots() != null && reserve.getSlots().size() != 0) {
				
				List<String> list = reserve.getSlots();
				holidays = list.toArray(new String[list.size()]);
			}
			reloadCalendar();
			splashLayout.setVisibility(View.GONE);
		}
	}

	/* カレンダーを更新 */
	public void reloadCalendar() {
		showMonthTitle(currentPage);
		// A fresh adapter makes the pager rebuild its pages with the current holidays and memo.
		pagerAdapter = new CalendarPagerAdapter(ReserveCalendarFragment.this,
				getChildFragmentManager());
		calendarPager.setAdapter(pagerAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate and removed in onDestroy, so day taps reach this fragment even
		// while its view is recreated.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(reserveReceiver,
				new IntentFilter(getActivity().getPackageName() + ".RESERVE"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}

		rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_reserve_calendar,
				container, false);

		calendarPager = (ViewPager) rootView.findViewById(ViewIds.calendarVP);
		calendarPager.setOnPageChangeListener(new MonthPageChangeListener(ReserveCalendarFragment.this));

		ImageButton telBtn = (ImageButton) rootView.findViewById(ViewIds.telBtn);
		telBtn.setOnClickListener(new TelButtonClickListener(ReserveCalendarFragment.this));

		ImageButton leftBtn = (ImageButton) rootView
				.findViewById(ViewIds.resereLeftIB);
		leftBtn.setOnClickListener(new PrevMonthClickListener(ReserveCalendarFragment.this));

		ImageButton rightBtn = (ImageButton) rootView
				.findViewById(ViewIds.resereRightIB);
		rightBtn.setOnClickListener(new NextMonthClickListener(ReserveCalendarFragment.this));
		
		splashLayout = (RelativeLayout) rootView.findViewById(ViewIds.splash);
		applyTagStyles(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reserveReceiver);
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		isTab = arguments.getBoolean("TAB");
		if (isTab==null||!isTab) {
			((HomeActivity) getActivity()).addBackButton();
		}
		showTitle(arguments.getString("pageTitle"));
		setTitleFromSettings();
		
		// The splash stays visible until onReserve accepts the requested data.
		if (reserve == null) {
			requestReserve(ApiEndpoint.reserve, null,
					splashLayout);
			
		} else {
			// Reuses the data already held, turning the slots into holidays again before the pager
			// is rebuilt.
			if (reserve.getSlots() != null && reserve.getSlots().size() != 0) {
				List<String> list = reserve.getSlots();
				holidays = list.toArray(new String[list.size()]);
			}
			reloadCalendar();
			splashLayout.setVisibility(View.GONE);
		}
	}
}
