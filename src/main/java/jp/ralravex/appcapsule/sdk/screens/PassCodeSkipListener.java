/*
 * Handles the skip button: it goes back when LogFlags.LOG_ERRORS is set or the screen is not in
 * launcher mode, and otherwise submits an empty pass code instead of closing directly.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

import jp.ralravex.appcapsule.sdk.common.LogFlags;

class PassCodeSkipListener implements View.OnClickListener{

	final PassCodeFragment fragment;
	
	PassCodeSkipListener(PassCodeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if(LogFlags.LOG_ERRORS || !fragment.showInLauncher) {
			fragment.getActivity().onBackPressed();
		} else {
			fragment.submitPassCode("");
		}
	}

}
