/*
 * Click handler that cancels the dialog it was built with; StampFragment attaches it to the Cancel
 * button of the use-ticket dialog.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Dialog;
import android.view.View;

class CancelClickListener3 implements View.OnClickListener
{
	final StampFragment fragment;
	final Dialog dialog;

	CancelClickListener3(StampFragment fragment, Dialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.cancel();
	}

}
