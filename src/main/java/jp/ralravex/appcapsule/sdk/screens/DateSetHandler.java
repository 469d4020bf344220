/*
 * Receives the picked date, stores it on the fragment and shows it in the date field.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetHandler implements DatePickerDialog.OnDateSetListener {
	final ReserveFragment fragment;

    DateSetHandler(ReserveFragment fragment) {
		this.fragment = fragment;
	}

	@Override // android.app.DatePickerDialog.OnDateSetListener
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Month arrives 0-based, so month 2 and day 9 show as "/03/09". The raw values are stored,
		// and a non-zero year then counts as a chosen date.
		String date = Integer.toString(year) + "/" + String.format("%1$02d", month + 1) + "/" + String.format("%1$02d", day);
		this.fragment.year = year;
		this.fragment.month = month;
		this.fragment.day = day;
		this.fragment.dateEdit.setText(date);
	}
}
