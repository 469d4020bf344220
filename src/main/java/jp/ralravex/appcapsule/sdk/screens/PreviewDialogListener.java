/*
 * Closes the activity when the button of SubmitButtonListener's preview dialog is clicked,
 * reaching the fragment through that listener's field.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class PreviewDialogListener implements DialogInterface.OnClickListener {
    final SubmitButtonListener fragment;

    PreviewDialogListener(SubmitButtonListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.fragment.getActivity().finish();
    }
}
