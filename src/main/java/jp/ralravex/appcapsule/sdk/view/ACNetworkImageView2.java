/*
 * Variant of the network image view that differs only in the listener it creates.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;

/**
 * ACNetworkImageView1 that fits the whole bitmap into the view (FitImageListener) instead of
 * scaling it to the width.
 */
public class ACNetworkImageView2 extends ACNetworkImageView1 {

	public ACNetworkImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	ImageLoader.ImageListener createListener(boolean isInLayoutPass) {
		// Overriding the factory is enough, because the parent's loading logic calls
		// createListener for every request.
		return new FitImageListener(this, isInLayoutPass);
	}
}
