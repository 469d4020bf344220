/*
 * Holds a deferred image response from ScaledImageListener. When run on the view's thread, it
 * replays the response with isImmediate false so the listener applies it.
 */
package jp.ralravex.appcapsule.sdk.view;

import com.android.volley.toolbox.ImageLoader;

class ScaledResponseRunnable implements Runnable {
	final ScaledImageListener listener;
	final ImageLoader.ImageContainer container;

	ScaledResponseRunnable(ScaledImageListener listener, ImageLoader.ImageContainer container) {
        this.listener = listener;
        this.container = container;
	}

	@Override
	public void run() {
		listener.onResponse(container, false);
	}
}
