/*
 * Retry button of ApiErrorListener's dialogs. A click asks the fragment to load its default
 * products again.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {

    final ApiErrorListener errorListener;

    RetryDialogListener(ApiErrorListener errorListener) {

        this.errorListener = errorListener;

    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

        errorListener.fragment.loadDefaultProducts();
    }
}
