/*
 * Receives the picked time and writes it as HH:mm text into the fragment's time field. Unlike the
 * date, the time is kept only as that text, which submit reads.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetHandler implements TimePickerDialog.OnTimeSetListener {
	final ReserveFragment fragment;

    TimeSetHandler(ReserveFragment fragment) {
		this.fragment = fragment;
	}

	@Override // android.app.TimePickerDialog.OnTimeSetListener
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Zero-padded, so 9:05 shows as "09:05". timeEdit must already be bound.
		String time = String.format("%1$02d:%2$02d", hourOfDay, minute);
		this.fragment.timeEdit.setText(time);
	}
}
