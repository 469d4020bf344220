/*
 * Turns a tap on a MenuTextFragment row into a ContentActivity start that carries the row's title
 * and link as pageTitle and pageId. When AppUtils.isAllowedPrefix rejects the link, it shows a
 * dialog instead, and rows with a null or empty link do nothing.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

class MenuTextItemClickListener implements AdapterView.OnItemClickListener {
    final MenuTextFragment owner;

    MenuTextItemClickListener(MenuTextFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int pos, long id) {
        // the top image header shifts the list positions by one
        String linkUrl;
        // For example, with a top image the first menu row arrives as pos 1 and reads linkUrls[0].
        if (owner.hasTopImage) {
            linkUrl = owner.linkUrls[pos - 1];
        } else {
            linkUrl = owner.linkUrls[pos];
        }
        if (linkUrl == null || linkUrl.equals("")) {
            return;
        }
        if(AppUtils.isAllowedPrefix(linkUrl)){
        	Bundle bundle = new Bundle();
            if (owner.hasTopImage) {
                bundle.putString("pageTitle", owner.titles[pos - 1]);
                bundle.putString("pageId", owner.linkUrls[pos - 1]);
            } else {
                bundle.putString("pageTitle", owner.titles[pos]);
                bundle.putString("pageId", owner.linkUrls[pos]);
            }
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // ContentActivity is found by name through AppUtils.loadClass, using the owner's
            // activity.
            intent.setClass(owner.getActivity(), AppUtils.loadClass(owner.getActivity(),"ContentActivity"));
            owner.startActivity(intent);
        }else{
        	DialogHelper.showTextDialog(owner.getActivity(), "", owner.getString(StringRes.dialog_msg_newcontent), null); 
        }
    }
}
