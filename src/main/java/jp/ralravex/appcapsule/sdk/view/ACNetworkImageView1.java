/*
 * Volley-backed image view that starts a request only once it has both a url and a width.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

/**
 * ImageView that loads its url through a Volley ImageLoader and scales the bitmap to the view's
 * width (ScaledImageListener). The request waits until layout has given the view a width.
 */
public class ACNetworkImageView1 extends ImageView {

	/** Shown while no bitmap has arrived; 0 shows nothing. */
	int defaultImageId;
	/** Shown when the request fails; 0 shows nothing. */
	int errorImageId;
	private String url;
	private ImageLoader imageLoader;
	private ImageLoader.ImageContainer imageContainer;

	public ACNetworkImageView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The listeners place the bitmap through the image matrix.
		setScaleType(ScaleType.MATRIX);
	}

	public void setImageUrl(String url, ImageLoader imageLoader) {
		this.url = url;
		this.imageLoader = imageLoader;
		// Passes false because a setter runs outside layout. With no width yet it returns, and
		// onLayout starts the request later.
		loadImageIfNecessary(false);
	}

	ImageLoader.ImageListener createListener(boolean isInLayoutPass) {
		return new ScaledImageListener(this, isInLayoutPass);
	}

	/**
	 * A cached bitmap answers at once; inside a layout pass the listener posts it instead.
	 */
	void loadImageIfNecessary(boolean isInLayoutPass) {
		if (url == null || imageLoader == null || getWidth() == 0) {
			return;
		}
		// The same url keeps the running or finished request. A different url cancels the old one
		// so its late reply cannot replace the new image.
		if (imageContainer != null) {
			if (url.equals(imageContainer.getRequestUrl())) {
				return;
			}
			imageContainer.cancelRequest();
		}
		imageContainer = imageLoader.get(url, createListener(isInLayoutPass));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Passes true so the listener knows it may be answered synchronously within this layout
		// pass.
		loadImageIfNecessary(true);
	}
}
