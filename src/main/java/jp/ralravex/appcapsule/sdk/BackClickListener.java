/*
 * Click listener that forwards every click to the held activity's onBackPressed.
 */
package jp.ralravex.appcapsule.sdk;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final CustomActionBarActivity activity;

	BackClickListener(CustomActionBarActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
