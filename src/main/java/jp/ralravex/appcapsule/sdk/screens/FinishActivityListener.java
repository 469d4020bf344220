/*
 * Dialog button handler that finishes the Activity hosting the HomeFragment, whichever button was
 * pressed; the fragment must still be attached.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class FinishActivityListener implements android.content.DialogInterface.OnClickListener {
    final HomeFragment fragment;

    FinishActivityListener(HomeFragment homefragment) {
        fragment = homefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        fragment.getActivity().finish();
    }
}
