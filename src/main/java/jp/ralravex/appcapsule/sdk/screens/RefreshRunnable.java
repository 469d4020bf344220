/*
 * Delayed task that resets the zoom of one gallery page. The fragment it holds must be a
 * DetailFragment, since run casts it.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.v4.app.Fragment;

class RefreshRunnable implements Runnable {

    final PageChangeListener listener;
    final Fragment fragment;

    RefreshRunnable(PageChangeListener listener, Fragment fragment) {
        this.listener = listener;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DetailFragment df = (DetailFragment) fragment;
        df.resetZoom();
    }
}
