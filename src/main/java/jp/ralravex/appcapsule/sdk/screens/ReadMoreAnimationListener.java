/*
 * Restores DetailFragment's collapsed state once the hide animation started by
 * animateDetail(false) finishes.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;
import android.view.animation.Animation;

class ReadMoreAnimationListener implements Animation.AnimationListener {
    final DetailFragment fragment;

    ReadMoreAnimationListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The read-more button becomes visible again, the links are hidden and the text is limited
        // to two lines, matching CollapseCheckRunnable's two-line threshold, so a later read-more
        // tap can expand the text again.
        this.fragment.readMoreButton.setVisibility(View.VISIBLE);
        this.fragment.contentListLL.setVisibility(View.GONE);
        this.fragment.content1TV.setMaxLines(2);
        this.fragment.content1TV.invalidate();
    }
}
