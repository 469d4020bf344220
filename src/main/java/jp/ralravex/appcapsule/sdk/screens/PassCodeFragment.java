/*
 * Shows a pass code screen that can be skipped or submitted, either inside the normal page flow or
 * launched on its own (showInLauncher). The setting comes from the application in launcher mode or
 * when LogFlags.LOG_ERRORS is set; otherwise onStart requests it and onPass applies it.
 * PassCodeSubmitListener and PassCodeSkipListener call submitPassCode; when onPageReady reports
 * success the application's item lists are cleared and the screen closes, by broadcast and finish
 * in launcher mode or by a back press otherwise.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.LogFlags;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.PassCodeSetting;

public class PassCodeFragment extends PageFragment {

	private Button submitButton;
	private TextView descriptionView;
	/**
	 * Package-private so PassCodeSubmitListener can read the entered code.
	 */
	EditText passCodeField;
	
	private PassCodeSetting passCodeSetting;
	private Boolean passCodeEnabled = true;
	
	private RelativeLayout splashView;
	private ViewGroup rootView;
	/**
	 * Read from the isShowInLauncher argument; the listeners use it to choose between finishing
	 * the activity and going back.
	 */
	Boolean showInLauncher = false;

	public PassCodeFragment(){
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = (ViewGroup)inflater.inflate(LayoutIds.fragment_pass_code, container, false);
		
		descriptionView = (TextView) rootView.findViewById(ViewIds.descriptionTV);
		passCodeField = (EditText) rootView.findViewById(ViewIds.passcodeET);
		splashView = (RelativeLayout)rootView.findViewById(ViewIds.splash);
		submitButton = (Button)rootView.findViewById(ViewIds.submitBtn);
		submitButton.setOnClickListener(new PassCodeSubmitListener(this));
		
		showInLauncher = arguments.getBoolean("isShowInLauncher", false);
		if(showInLauncher || LogFlags.LOG_ERRORS){
			passCodeSetting = ((CapsuleApplication)getActivity().getApplication()).getPassCodeSetting();
		}

		setTitleFromSettings();

		return rootView;
	}
	
	void submitPassCode(String passCode){
		Map task_param = new HashMap();  
		task_param.put(RequestParam.passcode.toString(), passCode);
		// Sends the code with no splash view; an empty string reaches here only from
		// PassCodeSkipListener, since the submit listener rejects blank input.
		requestSearchShopList(ApiEndpoint.passcode__send_passcode, task_param, null );     	
	}
	
	
	@Override
	public void onStart(){
		super.onStart();
		// In launcher mode there is no back navigation, so no back button is added.
		if(!showInLauncher) {
			Bundle args = (Bundle)arguments;
			Boolean tabScreen = args.getBoolean("TAB");
			if (tabScreen == null || !tabScreen){
				((HomeActivity)getActivity()).addBackButton();
			}
		}
		// A setting taken from the application is applied at once; otherwise the splash stays
		// until onPass applies the fetched one.
		if (passCodeSetting == null){
			requestSearchShopList(ApiEndpoint.passcode__get_setting, null, splashView);     	
		} else {
			applySetting();
		}
	}
	
	@Override
	public void onPass(PassCodeSetting setting){
		if(setting != null){
			this.passCodeSetting = setting;
			applySetting();
		}
	}
	

    @Override
	public void onPageReady(Boolean status) {
		if(status){
			((CapsuleApplication)getActivity().getApplication()).clearItemLists();

			if(showInLauncher) {
				// If we are showing this screen in the launcher, finish the activity
	            Intent broadcastIntent = new Intent(getActivity().getPackageName() + ".SHOW_PASSCODE_FINISH");
	    		getActivity().sendBroadcast(broadcastIntent);
	    		getActivity().finish();
	        } else {
	    		getActivity().onBackPressed();
	        }
		}
	}

    public void applySetting(){
    	// Skip is offered only when the skip flag is exactly "1"; any other value hides the skip
    	// row. passCodeSetting and its skip flag must be non-null here.
    	passCodeEnabled = passCodeSetting.getSkipFlag().equals("1");
		passCodeField.setText(passCodeSetting.getPassCode());
		descriptionView.setText(passCodeSetting.getDescription());
		
		if(!passCodeEnabled){
			LinearLayout skipLL = (LinearLayout)rootView.findViewById(ViewIds.skipLL);
			skipLL.setVisibility(View.GONE);
		}else{
			Button skipButton = (Button) rootView.findViewById(ViewIds.skipBtn);
			skipButton.setOnClickListener(new PassCodeSkipListener(this));
		}
		showTitle(passCodeSetting.getTitle());
		splashView.setVisibility(View.GONE);
    }
}
