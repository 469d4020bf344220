/*
 * Button handler for ApiErrorListener's general error dialog. Any click finishes the activity
 * hosting that listener's fragment.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnClickListener {

    final ApiErrorListener errorListener;

    DismissFinishListener(ApiErrorListener errorListener) {

        this.errorListener = errorListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        errorListener.fragment.getActivity().finish();

    }

}
