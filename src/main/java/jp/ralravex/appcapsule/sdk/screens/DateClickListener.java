/*
 * Opens a date picker for the reservation date when the date field is tapped. The earliest date is
 * the reserve's memo date, or today when the memo gives no date, and the latest is 24 months after
 * that. The picker opens on the fragment's last picked date if there is one, and it reports to the
 * fragment's dateSetListener.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.data.Reserve;

class DateClickListener implements View.OnClickListener {
	final ReserveFragment fragment;
	final Reserve reserve;

	DateClickListener(ReserveFragment fragment, Reserve reserve) {
		this.fragment = fragment;
		this.reserve = reserve;
	}

	@Override // android.view.View.OnClickListener
	public void onClick(View v) {
		Calendar calendar = Calendar.getInstance();
		// A result of 0 means the memo held no usable date, so the calendar stays at now.
		long dateMillis = AppUtils.parseDateToMillis(this.reserve.getMemo());
		if (dateMillis != 0) {
			calendar.setTimeInMillis(dateMillis);
		}
		int defaultYear = calendar.get(1);
		int defaultMonth = calendar.get(2);
		int defaultDayOfMonth = calendar.get(5);
		int year = defaultYear;
		int month = defaultMonth;
		int day = defaultDayOfMonth;
		// year 0 means no date has been picked yet; otherwise the picker reopens on the picked
		// date, with month still 0-based.
		if (this.fragment.year != 0) {
			year = this.fragment.year;
			month = this.fragment.month;
			day = this.fragment.day;
		}
		Calendar calendar2 = Calendar.getInstance();
		calendar2.set(defaultYear, defaultMonth, defaultDayOfMonth);
		// Field 2 is the month, so this moves 24 months ahead and Calendar rolls the year, e.g.
		// month index 5 becomes index 5 two years later.
		calendar2.add(2, 24);
		int maxYear = calendar2.get(1);
		int maxMonth = calendar2.get(2);
		int maxDay = calendar2.get(5);
		DatePickerDialog datePickerDialog = new DatePickerDialog(this.fragment.getActivity(), this.fragment.dateSetListener, year, month, day);
		Calendar maxCalendar = new GregorianCalendar();
		maxCalendar.set(maxYear, maxMonth, maxDay);
		Log.v("mou", maxYear + "--" + maxMonth + "--" + maxDay);
		Calendar minCalendar = new GregorianCalendar();
		minCalendar.set(defaultYear, defaultMonth, defaultDayOfMonth);
		Log.v("mou", defaultYear + "--" + defaultMonth + "--" + defaultDayOfMonth);
		DatePicker datePicker = datePickerDialog.getDatePicker();
		if (datePicker != null) {
			datePicker.setMaxDate(maxCalendar.getTimeInMillis());
			// Both bounds keep the current time of day, because set(y, m, d) leaves the hour
			// fields untouched; the minimum is set one second before that instant.
			datePicker.setMinDate(minCalendar.getTimeInMillis() - 1000);
		}
		datePickerDialog.show();
	}
}
