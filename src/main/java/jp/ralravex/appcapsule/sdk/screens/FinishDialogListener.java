/*
 * The finish choice of ApiErrorListener's retry dialogs. A click closes the activity that hosts
 * the fragment held by that error listener.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

    final ApiErrorListener errorListener;

    FinishDialogListener(ApiErrorListener errorListener) {

        this.errorListener = errorListener;

    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        errorListener.fragment.getActivity().finish();

    }
}
