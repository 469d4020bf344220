/*
 * Runs after the view is laid out to load a drawable from a URL into an ImageView, then scales it
 * so its height fills the view while keeping its aspect ratio.
 */
package jp.ralravex.appcapsule.sdk;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.ralravex.appcapsule.sdk.common.DrawableUtils;

class ScaledImageRunnable implements Runnable {

	final CustomActionBarActivity activity;
	final ImageView imageView;
	final String imageUrl;

	ScaledImageRunnable(CustomActionBarActivity paramActivity, ImageView paramView, String paramUrl) {
		activity = paramActivity;
		imageView = paramView;
		imageUrl = paramUrl;
	}

	@Override
	public void run() {
		imageView.setImageDrawable(DrawableUtils.loadDrawable(activity, imageUrl));
		Drawable drawable = imageView.getDrawable();
		int intrinsicHeight = drawable.getIntrinsicHeight();
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int trueHeight = imageView.getHeight();

		// One factor for both axes keeps the proportions; for example, an image 200 wide and 48
		// tall in a view 96 pixels tall gives a ratio of 2.0.
		float ratio = (float) trueHeight / intrinsicHeight;
		Matrix imageMatrix = imageView.getImageMatrix(); // get current matrix
		imageMatrix.reset();
		imageMatrix.postScale(ratio, ratio); // change matrix
		imageView.setImageMatrix(imageMatrix); // change to matrix

		// The view is resized to the scaled width, 400 in that example, so the centered layout
		// fits the image exactly.
		RelativeLayout.LayoutParams pe = new RelativeLayout.LayoutParams(
				(int) (intrinsicWidth * ratio), trueHeight);
		pe.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pe.addRule(RelativeLayout.CENTER_VERTICAL);
		imageView.setLayoutParams(pe);
	}
}
