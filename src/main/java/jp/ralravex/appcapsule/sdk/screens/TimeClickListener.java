/*
 * Opens a 24-hour time picker when the time field is tapped. It starts at the memo date's hour and
 * minute, or at now when the memo gives none, and reports to the fragment's timeSetListener.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.data.Reserve;

class TimeClickListener implements View.OnClickListener {
	final ReserveFragment fragment;
	final Reserve reserve;

	TimeClickListener(ReserveFragment fragment, Reserve reserve) {
		this.fragment = fragment;
		this.reserve = reserve;
	}

	@Override // android.view.View.OnClickListener
	public void onClick(View v) {
		Calendar calendar = Calendar.getInstance();
		long dateMillis = AppUtils.parseDateToMillis(this.reserve.getMemo());
		if (dateMillis != 0) {
			calendar.setTimeInMillis(dateMillis);
		}
		// Fields 11 and 12 are HOUR_OF_DAY and MINUTE.
		int hour = calendar.get(11);
		int min = calendar.get(12);
		new TimePickerDialog(this.fragment.getActivity(), this.fragment.timeSetListener, hour, min, true).show();
	}
}
