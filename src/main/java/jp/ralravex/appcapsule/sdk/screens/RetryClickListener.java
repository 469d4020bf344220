/*
 * Retry button of RetryErrorListener's dialog. A click loads the store category again with the
 * keyword and category id of the failed request.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    final RetryErrorListener errorListener;

    RetryClickListener(RetryErrorListener errorListener) {

        this.errorListener = errorListener;

    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

        errorListener.fragment.loadStoreCategory(errorListener.keyword, errorListener.categoryId);

    }
}
