/*
 * Dialog button listener that finishes the activity hosting a WebPageFragment; that fragment's
 * no-network dialog uses it.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class WebPageFinishListener implements DialogInterface.OnClickListener {
    final WebPageFragment fragment;

    WebPageFinishListener(final WebPageFragment wpf)
    {
        super();
        fragment = wpf;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        fragment.getActivity().finish();
    }
}
