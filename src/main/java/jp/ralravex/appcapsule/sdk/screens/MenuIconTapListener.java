/*
 * Responds to taps on the top image strip by opening the page linked to the tapped image, but only
 * when the index falls inside the parent's link list.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.util.Log;

import jp.ralravex.appcapsule.sdk.view.PageIndexCallback;

class MenuIconTapListener implements PageIndexCallback {

  final MenuIconParentFragment fragment;

  MenuIconTapListener(MenuIconParentFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public void onIndexChanged(int position) {
    // HomeTopImageタップ
    if (fragment.linkList != null && position < fragment.linkList.length) {
      Log.v("mou",  fragment.linkList[position] + "----topImageLinks[position]");
        fragment.setPageNumber(fragment.linkList[position]);
        fragment.openMenuItem(fragment.linkList[position], true, false);
    }
  }
}
