/*
 * Handles the submit button: hides the soft keyboard, then with LogFlags.LOG_ERRORS set shows the
 * disable-in-preview dialog whose PassCodeDialogListener closes the screen, and otherwise sends
 * the trimmed code through submitPassCode.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.LogFlags;

class PassCodeSubmitListener implements View.OnClickListener {

	final PassCodeFragment fragment;
	
	PassCodeSubmitListener(PassCodeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		InputMethodManager inputMethodManager = (InputMethodManager)  fragment.getActivity().getSystemService(fragment.getActivity().INPUT_METHOD_SERVICE);
	    // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; the keyboard is hidden before any dialog
	    // that follows is shown.
	    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken ( ), 2);
	    
	    if(LogFlags.LOG_ERRORS){
	    	DialogHelper.showTextDialog(fragment.getActivity(), null, fragment.getString(StringRes.disable_in_preview),
	    			new PassCodeDialogListener(this));
	    } else {

	    	String passCode = fragment.passCodeField.getText().toString().trim();
			// Trimming makes input of only spaces count as empty, so the put-passcode prompt
			// appears and nothing is sent.
			if(passCode.length() == 0){
				DialogHelper.showTextDialog(fragment.getActivity(), null, fragment.getString(StringRes.put_passcode),null);
				return;
			}
			
			fragment.submitPassCode(passCode);	
	    }
		
	}

}
