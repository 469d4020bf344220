/*
 * Click handler for the PIN screen's OK button: it hides the keyboard, then either shows a prompt
 * when the field is blank or sends the trimmed PIN as pin_code to the point-card check endpoint
 * through the fragment's checkPointPinCode.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.RequestParam;

class PinSubmitListener implements View.OnClickListener {

    final PinCodeFragment fragment;
    final EditText pinInput;

    PinSubmitListener(PinCodeFragment fragment, EditText pinInput) {
        this.fragment = fragment;
        this.pinInput = pinInput;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager)fragment.getActivity().getSystemService(fragment.getActivity().INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Trimmed, so input made only of spaces counts as empty: "  " becomes "" and shows the
        // prompt dialog instead of sending a request.
        String pin = pinInput.getText().toString().trim();
        if(pin.length() == 0) {
            DialogHelper.showTextDialog(fragment.getActivity(), null,
                    fragment.getString(StringRes.put_pincode), null);
        }else {
            Map<String, String> params = new HashMap<String, String>();
            params.put(RequestParam.pin_code.toString(), pin);
            fragment.checkPointPinCode(ApiEndpoint.point_card__check_pin, params);
        }
    }
}
