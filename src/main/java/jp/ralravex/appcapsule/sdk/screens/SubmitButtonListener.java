/*
 * Submit button handler. When LogFlags.LOG_ERRORS is true, it only shows the preview-disabled
 * message, whose button closes the activity. Otherwise it sends the selection through
 * submitSelection.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.LogFlags;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

class SubmitButtonListener implements View.OnClickListener {
    final FavoriteShopSelectFragment fragment;

    SubmitButtonListener(FavoriteShopSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    	// No request is sent on this branch.
    	if(LogFlags.LOG_ERRORS){
            DialogHelper.showTextDialog(fragment.getActivity(), null, fragment.getString(StringRes.disable_in_preview),
                            new PreviewDialogListener(this));

    	} else {
            fragment.submitSelection();
    	}
    }
}
