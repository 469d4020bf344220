/*
 * Dialog button handler that, on any click, runs the fragment's product search again with the two
 * query strings it was given when built.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class ActionClickListener implements DialogInterface.OnClickListener {

    final ProductSearchFragment fragment;

    final String first;
    final String second;

    ActionClickListener(ProductSearchFragment fragment,
            String first, String second) {
        this.fragment = fragment;

        this.first = first;
        this.second = second;

    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {

        fragment.searchWithQuery(first, second);
    }
}
