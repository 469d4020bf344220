/*
 * Handles the day-tap broadcast: for flag 0 it adds the current reservation and page title to the
 * tapped date's extras. It then opens a ReserveFragment with those extras as its arguments in the
 * parent fragment stack.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jp.ralravex.appcapsule.sdk.ViewIds;

class ReserveBroadcastReceiver extends BroadcastReceiver {
	final ReserveCalendarFragment fragment;

	ReserveBroadcastReceiver(ReserveCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// DayClickListener sends flag 0; any other flag is ignored.
		if (bundle.getInt("flag") == 0) {
			bundle.putParcelable("reserve", fragment.reserve);
			bundle.putString("pageTitle", fragment.arguments.getString(
					"pageTitle"));
			ReserveFragment nextChild = new ReserveFragment();
			nextChild.setArguments(bundle);

			((FragmentStackFragment) fragment.getParentFragment())
					.replaceFragment(nextChild, ViewIds.containerFL, "", true);
		}
	}
}
