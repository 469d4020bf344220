package jp.ralravex.appcapsule.sdk.view;

import android.os.Handler;
import android.os.Message;

/**
 * Handler bound to a HomeTopImage; it handles no messages itself.
 */
class HomeTopHandler extends Handler {

    /**
     * Holds the view; handleMessage does nothing with it.
     */
    final HomeTopImage image;

    HomeTopHandler(HomeTopImage view) {
        image = view;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
