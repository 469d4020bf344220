/*
 * Dialog button listener that finishes the activity hosting a SimpleWebFragment; it is used by
 * that fragment's no-network dialog.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class SimpleWebFinishListener implements DialogInterface.OnClickListener {
    final SimpleWebFragment fragment;

    SimpleWebFinishListener(final SimpleWebFragment wpf) {
        super();
        this.fragment = wpf;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }
}
