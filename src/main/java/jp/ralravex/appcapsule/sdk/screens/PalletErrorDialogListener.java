/*
 * Closes the hosting activity when the user answers the no-network dialog that PalletWebFragment
 * shows, whichever button was pressed.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class PalletErrorDialogListener implements DialogInterface.OnClickListener {

	final PalletWebFragment fragment;
	 
	PalletErrorDialogListener(PalletWebFragment fragment){
		this.fragment = fragment;
	}
	 
	@Override
	public void onClick(DialogInterface dialog, int which) {
		 fragment.getActivity().finish();
	}

}
