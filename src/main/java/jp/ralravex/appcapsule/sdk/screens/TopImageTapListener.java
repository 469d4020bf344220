/*
 * Opens the link of a tapped top image on a MenuButtonFragment, using the image index into the
 * fragment's linkList.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.util.Log;

import jp.ralravex.appcapsule.sdk.view.PageIndexCallback;

class TopImageTapListener implements PageIndexCallback {
    private final MenuButtonFragment fragment;

    TopImageTapListener(MenuButtonFragment menuButtonFragment) {
        fragment = menuButtonFragment;
    }

    @Override
    public void onIndexChanged(int i) {
        // A null list or an index outside linkList is ignored.
        if (fragment.linkList != null && i < fragment.linkList.length) {
            Log.v("mou", fragment.linkList[i] + "----topImageLinks[position]");
            fragment.setPageNumber(fragment.linkList[i]);

            fragment.openMenuItem(fragment.linkList[i], true, false);
        }
    }
    }
