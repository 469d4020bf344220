/*
 * Gesture listener tied to a HomeTopImage. It reports every single tap-up as consumed and takes no
 * other action on the tap.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * HomeTopの画像をタップしたときの処理
 */
class HomeTopGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HomeTopImage image;

    HomeTopGestureListener(HomeTopImage view) {
        image = view;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Tapしたことを認識するときにTrueを返す
        return true;
    }

}
