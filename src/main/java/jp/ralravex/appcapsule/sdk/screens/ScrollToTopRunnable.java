/*
 * Scrolls a ScrollView to its top when run.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.ScrollView;

class ScrollToTopRunnable implements Runnable {
    private final ScrollView scrollView;
    final MenuButtonFragment fragment;

    ScrollToTopRunnable(MenuButtonFragment menuButtonFragment, ScrollView scrollView) {
        fragment = menuButtonFragment;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // 33 is View.FOCUS_UP, so fullScroll moves to the top edge.
        scrollView.fullScroll(33);
    }
}
