/*
 * Handler for CategoryFragment. Message 1 hands the fragment's current categories2 to its adapter
 * and redraws the list, and any other message code is ignored.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class CategoryHandler extends Handler {

    final CategoryFragment fragment;

    CategoryHandler(CategoryFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                // The adapter may still hold the list it was built with, so the current one is
                // passed in again.
                fragment.adapter.setItems(fragment.categories2);
                fragment.adapter.notifyDataSetChanged();
                fragment.listView.invalidate();

                break;

            default:
                break;
        }
    }
}
