package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

/**
 * Opens the tapped menu entry, or shows a dialog when its link is not allowed.
 */
class MenuIconItemClickListener implements AdapterView.OnItemClickListener {

  final MenuIconPageFragment fragment;

  MenuIconItemClickListener(MenuIconPageFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
    long id) {
    // The global index is the items per page times the page position, plus the cell position. For
    // example, 6 items per page, page 1, cell 2 gives index 8. A padding cell on the last page
    // maps past the array ends and is ignored.
    if (fragment.rows * (fragment.pagePosition) + position >= fragment.links.length) {
      return;
    }
    if (AppUtils.isAllowedPrefix(fragment.links[fragment.rows * (fragment.pagePosition)
          + position])) {
      Bundle bundle = new Bundle();
      bundle.putString("pageTitle",
        fragment.titles[fragment.rows * (fragment.pagePosition)
          + position]);
      bundle.putString("pageId",
        fragment.links[fragment.rows * (fragment.pagePosition)
          + position]);
      Intent intent = new Intent();
      intent.putExtras(bundle);
      // The target activity is loaded by name, so it must be resolvable through
      // AppUtils.loadClass.
      intent.setClass(fragment.getActivity(),
        AppUtils.loadClass(fragment.getActivity(), "ContentActivity"));
      fragment.startActivity(intent);
    } else {
      // 対応してい無コンテンツ
      DialogHelper.showTextDialog(fragment.getActivity(), "",
        fragment.getString(StringRes.dialog_msg_newcontent), null);
    }
  }

}
