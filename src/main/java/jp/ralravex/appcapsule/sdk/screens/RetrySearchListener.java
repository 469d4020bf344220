/*
 * Retry button handler for the no-network dialog in ProductListFragment.searchProducts; it calls
 * retrySearch with the stored fragment and parameter string, so the identical request runs again.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class RetrySearchListener implements android.content.DialogInterface.OnClickListener {
    final ProductListFragment fragment;

    final String query;

    RetrySearchListener(ProductListFragment productlistfragment, String s) {
        fragment = productlistfragment;
        query = s;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        ProductListFragment.retrySearch(fragment, query);
    }
}
