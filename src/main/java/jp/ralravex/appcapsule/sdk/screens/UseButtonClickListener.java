/*
 * Handles the detail screen's use button: hides the keyboard, then either opens the code dialog
 * for a confirm-only coupon or checks the inline code and calls useCoupon.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

class UseButtonClickListener implements View.OnClickListener {

    final CouponDetailFragment fragment;

    UseButtonClickListener(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // フローティングキーボードを消す
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(fragment.getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (fragment.confirmOnly) {
            // A dialog that is already showing is not opened again, so repeated taps leave only
            // one.
            if (fragment.dialog == null || !fragment.dialog.isShowing()) {
                fragment.showCodeDialog();
            }
        } else {
            String couponCode1 = "";
            // The inline field is read only when a code is required; otherwise an empty code goes
            // to useCoupon, which then sends the request.
            if (fragment.couponCode != null && !fragment.couponCode.equals("")) {
                EditText couponCodeET = (EditText) fragment.rootView.findViewById(ViewIds.couponCodeET);
                couponCode1 = couponCodeET.getText().toString().trim();
                // A blank entry stops here with a prompt; a code that does not match is rejected
                // later by useCoupon.
                if (couponCode1.equals("")) {
                    DialogHelper.showTextDialog(fragment.getActivity(), "",
                            "クーポンコード入力してください。", null);
                    return;
                }
            }
            fragment.useCoupon(couponCode1);
        }

    }
}
