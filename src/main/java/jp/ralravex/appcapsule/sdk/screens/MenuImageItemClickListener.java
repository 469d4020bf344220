/*
 * Opens the tapped item of the image menu grid. The grid position is used directly as the index
 * into the fragment's links and texts, since that grid is a single page.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

class MenuImageItemClickListener implements AdapterView.OnItemClickListener {

  final MenuImageParentFragment fragment;

  MenuImageItemClickListener(MenuImageParentFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
    long id) {
    // A link passing isAllowedPrefix opens ContentActivity, resolved by name through loadClass,
    // with the title and link as extras; any other link shows the new-content message dialog
    // instead.
    if (AppUtils.isAllowedPrefix(fragment.links[position])) {
      Bundle bundle = new Bundle();
      bundle.putString("pageTitle",
        fragment.texts[position]);
      bundle.putString("pageId",
        fragment.links[position]);
      Intent intent = new Intent();
      intent.putExtras(bundle);

      intent.setClass(fragment.getActivity(), AppUtils.loadClass(
        fragment.getActivity(), "ContentActivity"));
      fragment.startActivity(intent);
    } else {
      // 対応してい無コンテンツ
      DialogHelper.showTextDialog(fragment.getActivity(), "",
        fragment.getString(StringRes.dialog_msg_newcontent), null);
    }
  }

}
