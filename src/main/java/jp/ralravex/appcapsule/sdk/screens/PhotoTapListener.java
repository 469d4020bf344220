/*
 * Forwards taps on the zoomable photo to DetailFragment.onClick, passing the photo view so that
 * its id selects the panel-toggle branch. The tap coordinates are ignored.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    final DetailFragment fragment;

    PhotoTapListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View imageView, float x, float y) {
        fragment.onClick(imageView);
    }
}
