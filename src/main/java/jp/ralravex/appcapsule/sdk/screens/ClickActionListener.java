/*
 * Dialog button handler that, on any click, runs the fragment's sorted search again for the
 * keyword captured when the listener was built.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class ClickActionListener implements DialogInterface.OnClickListener {

    final ProductSearchFragment fragment;

    final String keyword;

    ClickActionListener(
            ProductSearchFragment fragment, String keyword) {
        this.fragment = fragment;

        this.keyword = keyword;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.searchSorted(keyword);

    }
}
