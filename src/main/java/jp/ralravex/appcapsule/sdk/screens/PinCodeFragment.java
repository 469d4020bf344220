/*
 * Screen that takes a PIN for a point card: PinSubmitListener sends the entered value for
 * checking, and onLoadingStateChanged acts on the outcome. A valid outcome opens the QR code
 * scanner activity and pops the parent fragment's child back stack; an invalid one shows an error
 * dialog.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jwetherell.quick_response_code.CaptureActivity;

import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

public class PinCodeFragment extends PageFragment {
	
	@Override
	public void onLoadingStateChanged(Boolean isValid) {
		if(isValid) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), CaptureActivity.class);
			
			// Started from the activity rather than the fragment, so the result for request code
			// 12013 is delivered to the activity's onActivityResult.
			getActivity().startActivityForResult(intent, 12013);
			// Pops the top entry of the parent fragment's child stack right after launching the
			// scanner.
			getParentFragment().getChildFragmentManager().popBackStack();
		}else {
			// The Japanese dialog is titled as an error and asks the user to check the password.
			DialogHelper.showTextDialog(getActivity(), "エラー", "パスワードを確認してください", null);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup)inflater.inflate(LayoutIds.fragment_pointcard_pin, container, false); 
		EditText pinET = (EditText)rootView.findViewById(ViewIds.pinET);
		// Hides the keyboard when the PIN field loses focus; the OK button listener handles
		// submission.
		pinET.setOnFocusChangeListener(new HideKeyboardOnFocusListener(this));
		
		Button okBtn = (Button)rootView.findViewById(ViewIds.okBtn);
		okBtn.setOnClickListener(new PinSubmitListener(this, pinET));
		
		return rootView;
	}
	
	@Override 
    public void onStart() { 
        super.onStart(); 
        this.showTitle(this.arguments.getString("pageTitle"));
        this.setTitleFromSettings();
        ((HomeActivity)getActivity()).addBackButton();
	}
}
