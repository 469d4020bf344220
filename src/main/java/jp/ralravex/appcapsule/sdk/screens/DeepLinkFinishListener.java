/*
 * Dialog button listener that finishes the activity hosting a DeepLinkWebFragment; the fragment's
 * no-network dialog uses it so the screen closes when nothing can load.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class DeepLinkFinishListener implements DialogInterface.OnClickListener {
    final DeepLinkWebFragment fragment;

    DeepLinkFinishListener(final DeepLinkWebFragment wpf) {
        super();
        this.fragment = wpf;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }
}
