/*
 * Runs HomeFragment UI steps, chosen by message code, on the thread whose looper the handler was
 * created on. Code 1 shows the category list, code 0 shows the product images and hides the splash
 * view, and other codes are ignored.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import jp.ralravex.appcapsule.sdk.ViewIds;

class SplashHandler extends Handler {
    final HomeFragment fragment;

    SplashHandler(HomeFragment homefragment) {
        super();
        fragment = homefragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            fragment.showCategoryList();
            break;
        case 0:
            fragment.showProductImages(fragment.product.getVariants());
            fragment.getView().findViewById(ViewIds.splash).setVisibility(View.GONE);
            break;
        }
    }
}
