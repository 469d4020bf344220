/*
 * Turns messages into DetailFragment actions on the handler's thread. Message 0 calls
 * toggleDetail, which reveals the detail panel on its first call, and any other code is ignored.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Handler;
import android.os.Message;

class ToggleHandler extends Handler {
    final DetailFragment fragment;

    ToggleHandler(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.fragment.toggleDetail();
                return;
            default:
        }
    }
}
