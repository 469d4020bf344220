/*
 * Retry button handler for ProductErrorListener's dialogs; it resends the failed search with the
 * same fragment and parameter string, whichever button was pressed.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class RetryErrorListener2 implements android.content.DialogInterface.OnClickListener {
    final ProductErrorListener errorListener;

    RetryErrorListener2(ProductErrorListener producterrorlistener) {
        errorListener = producterrorlistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        ProductListFragment.retrySearch(errorListener.fragment, errorListener.query);
    }
}
