package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

/**
 * After the preview notice, leaves the passcode screen: finishes the launcher activity, or goes
 * back.
 */
class PassCodeDialogListener implements DialogInterface.OnClickListener {

	final PassCodeSubmitListener submitListener;
	
	PassCodeDialogListener(PassCodeSubmitListener submitListener){
		this.submitListener = submitListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(submitListener.fragment.showInLauncher) {
			// If we are showing this screen in the launcher, finish the activity
			submitListener.fragment.getActivity().finish();
        } else {
        	submitListener.fragment.getActivity().onBackPressed();
        }
	}

}
