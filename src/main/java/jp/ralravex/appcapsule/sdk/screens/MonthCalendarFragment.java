/*
 * Draws one month as a table: a weekday header row, then six rows of seven day cells with Sunday
 * first. newInstance packs the page offset, holiday weekdays, base date and tab flag into
 * arguments. onCreateView reads them, and onStart fixes "today" before buildCalendar fills the
 * table, so buildCalendar relies on both having run. Past days of the base month and holiday
 * weekday columns are greyed and not clickable; other day cells pass taps to DayClickListener.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import jp.ralravex.appcapsule.sdk.ColorResources;
import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.DrawableResources;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;

public class MonthCalendarFragment extends PageFragment {
	/**
	 * Sets the column order for both the header and the grid: index 0 is Sunday and 6 is Saturday,
	 * matching i % 7 in the day loop.
	 */
	private String[] weekLabels = { "日", "月", "火", "水", "木", "金", "土" };
	/**
	 * The year and 0-based month actually shown; buildCalendar sets them and DayClickListener
	 * reads them.
	 */
	int displayYear, displayMonth;
	/**
	 * The base date used to grey out past days, taken from nowDate or from the device clock.
	 */
	private int todayYear, todayMonth, todayDay;
	private int[] holidays;
	private String nowDate;
	private ViewGroup rootView;
	private int position;

	/* セルのタップイベント */
	public OnClickListener dayClickListener = new DayClickListener(
			MonthCalendarFragment.this);

	public static MonthCalendarFragment newInstance(int position,
			String[] holiday, String nowDate, Boolean isTab) {
		// Stays null when no holidays are given, and buildCalendar then skips the holiday check.
		int[] holidayNums = null;
		if (holiday != null) {
			holidayNums = new int[holiday.length];
			for (int i = 0; i < holiday.length; i++) {
				int dayOfWeek = Integer.parseInt(holiday[i]);
				// Maps weekday value 7 to column 0 (Sunday), so values 1 to 6 fall on the Monday
				// to Saturday columns; a non-numeric entry throws NumberFormatException.
				if (dayOfWeek == 7) {
					dayOfWeek = 0;
				}
				holidayNums[i] = dayOfWeek;
			}
		}
		Bundle args = new Bundle();
		args.putBoolean("TAB", isTab);
		args.putInt("position", position);
		args.putIntArray("holiday", holidayNums);
		args.putString("nowDate", nowDate);
		MonthCalendarFragment cal = new MonthCalendarFragment();
		cal.setArguments(args);
		return cal;
	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	@SuppressWarnings("deprecation")
	private void buildCalendar() {
		// Each of the seven columns gets an equal share of the screen width, e.g. 1080 px gives
		// 154 px cells.
		int cellWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth()
				/ 7;
		int cellHeight = (int) getResources().getDimension(
				DimenResources.calendar_cell_height);
		int weekHeight = (int) getResources().getDimension(
				DimenResources.calendar_week_height);

		TableLayout table = (TableLayout) rootView
				.findViewById(ViewIds.calendarTable);
		// Clears any earlier build so that a later onStart does not add a second set of rows.
		table.removeAllViews();

		// 曜日
		TableRow tr = new TableRow(getActivity());
		table.addView(tr);

		for (int i = 0; i < 7; i++) {
			TextView tv = new TextView(getActivity());
			tv.setWidth(cellWidth);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(16);
			tv.setBackgroundResource(DrawableResources.waku);
			tv.setText(weekLabels[i]);

			if (i % 7 == 0) {
				tv.setTextColor(getResources().getColor(
						ColorResources.red_color));
			} else if (i % 7 == 6) {
				tv.setTextColor(getResources().getColor(
						ColorResources.blue_color));
			} else {
				tv.setTextColor(Color.BLACK);
			}
			tr.addView(tv, cellWidth, weekHeight);
		}

		// カレンダー
		Calendar calendar = Calendar.getInstance();
		// A result of 0 means there is no usable date, so the calendar stays at the current time.
		long nowDateLong = AppUtils.parseDateToMillis(nowDate);
		if (nowDateLong != 0) {
			calendar.setTimeInMillis(nowDateLong);
		}
		calendar.add(Calendar.MONTH, position);
		// The offset is added first; the weekday of the 1st (1 = Sunday) then gives the number of
		// leading blanks.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int weekIndex = calendar.get(Calendar.DAY_OF_WEEK);
		int verticalCounts = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		displayMonth = calendar.get(Calendar.MONTH);
		displayYear = calendar.get(Calendar.YEAR);
		ArrayList<String> datas = new ArrayList<String>(42);
		// Adds blank cells before the 1st; a month starting on Wednesday (DAY_OF_WEEK 4) gets 3
		// blanks.
		for (int i = 1; i < weekIndex; i++) {
			datas.add("");
		}
		for (int i = 1; i <= verticalCounts; i++) {
			datas.add(String.valueOf(i));
		}
		// Pads to 42 cells so every month has six full rows; the largest case, 6 blanks plus 31
		// days, is 37 cells.
		if (datas.size() < 42) {
			while (datas.size() < 42) {
				datas.add("");
			}
		}

		for (int i = 0; i < datas.size(); i++) {
			String data = datas.get(i);
			// Every seventh cell starts a new row, and i % 7 is also the weekday column used for
			// colors and holidays.
			if (i % 7 == 0) {
				tr = new TableRow(getActivity());
				table.addView(tr);
			}

			LinearLayout ll = new LinearLayout(getActivity());
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setBackgroundResource(DrawableResources.waku);
			// A blank cell keeps only the bordered, empty LinearLayout.
			if (!data.equals("")) {
				TextView tv = new TextView(getActivity());
				tv.setWidth(cellWidth);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(16);
				tv.setTypeface(Typeface.DEFAULT_BOLD);
				tv.setText(data);
				// The tag carries the day number that DayClickListener parses.
				tv.setTag(data);
				ll.addView(tv, cellWidth, cellHeight);

				if (i % 7 == 0) {
					tv.setTextColor(getResources().getColor(
							ColorResources.red_color));
				} else if (i % 7 == 6) {
					tv.setTextColor(getResources().getColor(
							ColorResources.blue_color));
				} else {
					tv.setTextColor(Color.BLACK);
				}

				// 日付セルの設定
				if ((displayYear == todayYear && displayMonth == todayMonth && (Integer
						.parseInt(data) < todayDay))) {
					tv.setTextColor(getResources().getColor(
							ColorResources.light_gray));
				} else {
					tv.setOnClickListener(dayClickListener);
					tv.setBackgroundDrawable(DrawableUtils
							.createSelectableLayer(getActivity(),
									new ColorDrawable(Color.WHITE)));
				}

				// Holiday columns override the coloring above and drop any listener, so a holiday
				// is not tappable even when it is in the future.
				if (holidays != null && holidays.length != 0) {
					for (int i1 = 0; i1 < holidays.length; i1++) {
						if (i % 7 == holidays[i1]) {
							tv.setBackgroundColor(getResources().getColor(
									ColorResources.light_gray2));
							tv.setOnClickListener(null);
						}
					}
				}

			}
			tr.addView(ll, cellWidth, cellHeight);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}

		rootView = (ViewGroup) inflater.inflate(
				LayoutIds.fragment_reserve_calendar_child, container, false);

		// Reads the values that newInstance stored, so that buildCalendar has them later.
		position = arguments.getInt("position");
		holidays = arguments.getIntArray("holiday");
		nowDate = arguments.getString("nowDate");
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		Boolean isTab = getArguments().getBoolean("TAB");
		if (isTab==null||!isTab) {
			((HomeActivity) getActivity()).addBackButton();
		}

		// Sets today from nowDate before building, because buildCalendar compares each day against
		// these fields.
		Calendar today = Calendar.getInstance();
		long nowDateLong = AppUtils.parseDateToMillis(nowDate);
		if (nowDateLong != 0) {
			today.setTimeInMillis(nowDateLong);
		}
		todayYear = today.get(Calendar.YEAR);
		todayMonth = today.get(Calendar.MONTH);
		todayDay = today.get(Calendar.DATE);

		buildCalendar();
	}
}
