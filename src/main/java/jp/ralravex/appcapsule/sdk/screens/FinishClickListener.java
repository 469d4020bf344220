/*
 * Dialog button handler that finishes the activity hosting the given PageRouterFragment, whichever
 * button was clicked.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {

    final PageRouterFragment fragment;

    FinishClickListener(PageRouterFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        fragment.getActivity().finish();
    }
}
