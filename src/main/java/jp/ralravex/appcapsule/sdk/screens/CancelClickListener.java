/*
 * Cancels the detail fragment's current code dialog, stored in its dialog field, when the cancel
 * button is clicked.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CouponDetailFragment fragment;

    CancelClickListener(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.dialog.cancel();
    }
}
