/*
 * Reacts to a tap on an image in MenuTextFragment's top header by passing the link at that index
 * to the fragment's setPageNumber and then openMenuItem. A null linkList, or an index at or beyond
 * its length, is ignored.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.util.Log;

import jp.ralravex.appcapsule.sdk.view.PageIndexCallback;

class MenuTopImageTapListener implements PageIndexCallback {

    final MenuTextFragment owner;

    MenuTopImageTapListener(MenuTextFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexChanged(int position) {
        if (owner.linkList != null && position < owner.linkList.length) {
        	Log.v("mou", owner.linkList[position]+"----topImageLinks[position]");
        	
          owner.setPageNumber(owner.linkList[position]);
            owner.openMenuItem(owner.linkList[position] ,true, false);
        }
    }
}
