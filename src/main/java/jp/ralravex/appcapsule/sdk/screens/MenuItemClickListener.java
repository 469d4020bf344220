/*
 * Handles taps on menu grid buttons. A link that passes AppUtils.isAllowedPrefix opens
 * ContentActivity with the button's title and link as pageTitle and pageId. Any other link shows a
 * dialog with the new-content message and an empty title.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.StringRes;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private final MenuButtonFragment fragment;

    MenuItemClickListener(MenuButtonFragment menuButtonFragment) {
        fragment = menuButtonFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int i,
            long id) {
        // Index i is the grid position, which also indexes textList and linkList2.
        if (AppUtils.isAllowedPrefix(fragment.linkList2[i])) {
            Bundle bundle = new Bundle();
            bundle.putString("pageTitle", fragment.textList[i]);
            bundle.putString("pageId", fragment.linkList2[i]);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // The activity class is loaded by name through AppUtils.loadClass.
            intent.setClass(fragment.getActivity(),
                    AppUtils.loadClass(fragment.getActivity(), "ContentActivity"));
            fragment.startActivity(intent);

        } else {
            String title = "";
            DialogHelper.showTextDialog(fragment.getActivity(), title, fragment.getString(StringRes.dialog_msg_newcontent),
                    null);


        }
    }
}
