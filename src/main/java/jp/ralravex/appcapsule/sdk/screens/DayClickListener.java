/*
 * Turns a tap on a day cell into a local broadcast carrying the tapped date, which the calendar's
 * receiver uses to open the reservation screen.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;

class DayClickListener implements OnClickListener {
	final MonthCalendarFragment fragment;

	DayClickListener(MonthCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The tag is the day number stored on the cell's TextView, e.g. "15".
		int n = Integer.parseInt((String) v.getTag());
		// Fragment転送
		Bundle bundle = new Bundle();
		bundle.putInt("flag", 0);
		bundle.putInt("year", fragment.displayYear);
		// "month" is the 0-based Calendar month, so March is sent as 2.
		bundle.putInt("month", fragment.displayMonth);
		bundle.putInt("day", n);
		Intent intent = new Intent(fragment.getActivity().getPackageName() + ".RESERVE");
		intent.putExtras(bundle);
		LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
		
	}
	
}
