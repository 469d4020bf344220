/*
 * Focus listener for the PIN field that hides the soft keyboard once the field loses focus,
 * reaching the input method service through the owning fragment's activity.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnFocusListener implements View.OnFocusChangeListener {

    final PinCodeFragment fragment;

    HideKeyboardOnFocusListener(PinCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            ((InputMethodManager)fragment.getActivity().getSystemService(fragment.getActivity().INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
