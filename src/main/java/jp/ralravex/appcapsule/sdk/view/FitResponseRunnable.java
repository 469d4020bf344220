/*
 * Replays a Volley image response that FitImageListener deferred through post. It calls onResponse
 * with isImmediate false, so the listener applies the bitmap instead of posting it again.
 */
package jp.ralravex.appcapsule.sdk.view;

import com.android.volley.toolbox.ImageLoader;

/**
 * FitResponseRunnable implements Runnable for FitImageListener
 */
class FitResponseRunnable implements Runnable {
    final FitImageListener listener;
    final ImageLoader.ImageContainer container;

    FitResponseRunnable(FitImageListener listener, ImageLoader.ImageContainer container) {
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void run() {
        listener.onResponse(container, false);
    }
}
