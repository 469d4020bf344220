/*
 * Click handler for the QR button. When LogFlags.LOG_ERRORS is set, it shows the
 * disable_in_preview message instead of scanning. Otherwise it starts the QR CaptureActivity for a
 * result with request code 12007.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.view.View;

import com.jwetherell.quick_response_code.CaptureActivity;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.LogFlags;

class QrCodeClickListener implements View.OnClickListener
{
	final StampFragment fragment;

	QrCodeClickListener(StampFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View layout)
	{
		if(LogFlags.LOG_ERRORS)
			DialogHelper.showTextDialog(fragment.getActivity(), null, fragment.getString(StringRes.disable_in_preview), null);
		else
		{
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), CaptureActivity.class);
			// Because startActivityForResult is called on the activity rather than the fragment,
			// the scan result comes back through the activity's onActivityResult.
			fragment.getActivity().startActivityForResult(intent, 12007);
		}
	}

};
