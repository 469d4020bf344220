/*
 * Confirms a ticket use from the dialog: it cancels the dialog, then sends the benefit id captured
 * at construction to the use_ticket endpoint through the fragment's requestStamp.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.RequestParam;

class UseTicketClickListener implements View.OnClickListener {
	@NonNull final StampFragment fragment;
	@NonNull final Dialog dialog;
	@NonNull final String benefitId;
	
	UseTicketClickListener(@NonNull final StampFragment fragment,
			@NonNull final Dialog dialog,
			@NonNull final String benefitId) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.benefitId = benefitId;
	}
	
	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(@Nullable final View v) {
		this.dialog.cancel();
        
        // Only benefit_id is sent, and the third requestStamp argument is null, as in the other
        // requestStamp callers shown here.
        @Nullable final Map<String, String> params = new HashMap<String, String>();
        params.put(RequestParam.benefit_id.toString(), this.benefitId);
        this.fragment.requestStamp(ApiEndpoint.use_ticket, params, null);
	}
}
