/*
 * Leaves the screen when the preview notice is dismissed. In launcher mode the hosting activity is
 * finished; otherwise the activity's back handling is invoked.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class PreviewAlertListener implements DialogInterface.OnClickListener {
    final PostButtonListener postListener;

    PreviewAlertListener(PostButtonListener postListener) {
        this.postListener = postListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (postListener.fragment.showInLauncher)
            postListener.fragment.getActivity().finish();
        else
            postListener.fragment.getActivity().onBackPressed();
    }
}
