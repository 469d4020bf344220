/*
 * Dialog button handler that calls the owning HomeFragment's loadProducts, whichever button was
 * pressed.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class CloseDialogListener implements android.content.DialogInterface.OnClickListener {
    final HomeFragment fragment;

    CloseDialogListener(HomeFragment homefragment) {
        fragment = homefragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.loadProducts();
    }
}
