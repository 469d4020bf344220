/*
 * Handles the confirm button of the PIN dialog: it hides the soft keyboard, reads the typed PIN
 * and, if it is exactly four characters, sends it with the scan code captured at construction to
 * the stamp endpoint and then cancels the dialog.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.RequestParam;

class PinConfirmClickListener implements DialogInterface.OnClickListener {
	@NonNull final StampFragment fragment;
	@NonNull final EditText pinField;
	@NonNull final String scanCode;
	
	PinConfirmClickListener(@NonNull final StampFragment fragment,
			@NonNull final EditText pinField,
			@NonNull final String scanCode) {
		this.fragment = fragment;
		this.pinField = pinField;
		this.scanCode = scanCode;
	}
	
	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(@Nullable final DialogInterface dialog, final int which) {
		@Nullable final InputMethodManager manager = (InputMethodManager)this.fragment.getActivity()
                .getSystemService(this.fragment.getActivity().INPUT_METHOD_SERVICE);
        // The keyboard is hidden first, on every press, even when the PIN is then rejected.
        manager.hideSoftInputFromWindow(this.pinField.getWindowToken(), 0);

        @Nullable final String pin = this.pinField.getText().toString().trim();
        // The PIN is trimmed before checking, so " 1234 " passes as "1234"; an entry of three or
        // five characters sends nothing and leaves the dialog uncancelled by this code.
        if (!pin.equals("") && pin.length() == 4) {
			@Nullable final Map<String, String> params = new HashMap<String, String>();
            params.put(RequestParam.scan_code.toString(), this.scanCode);
            params.put(RequestParam.pin_code.toString(), pin);
            
            //requestStampに任せる
            this.fragment.requestStamp(ApiEndpoint.stamp, params, null);
            dialog.cancel();
        }
	}
}
