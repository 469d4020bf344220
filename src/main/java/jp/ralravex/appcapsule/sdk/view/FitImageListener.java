package jp.ralravex.appcapsule.sdk.view;

import android.graphics.Matrix;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Fits the loaded bitmap into an ACNetworkImageView2.
 */
class FitImageListener implements ImageLoader.ImageListener {

    final ACNetworkImageView2 imageView;
    final boolean animate;

    FitImageListener(ACNetworkImageView2 view, boolean bAnimate) {
        imageView = view;
        animate = bAnimate;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (imageView.errorImageId != 0) {
            imageView.setImageResource(imageView.errorImageId);
        }
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // An immediate response is deferred by posting it back to the view's thread.
        if (isImmediate && animate) {
            // The runnable calls back with isImmediate false, so the post happens only once.
            imageView.post(new FitResponseRunnable(this, response));
            return;
        } else if (response.getBitmap() != null) {
            float scale;
            Matrix matrix = null;
            imageView.setImageBitmap(response.getBitmap());
            // If either side of the bitmap reaches the view's size, CENTER_INSIDE is used;
            // upscaling happens only when both sides are smaller.
            if(response.getBitmap().getWidth() >= imageView.getWidth() || response.getBitmap().getHeight() >= imageView.getHeight()) {
                // Bitmap is not smaller than the view: use ScaleType.CENTER_INSIDE
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                // Bitmap is smaller than the view: scale it up with the image matrix
                matrix = imageView.getImageMatrix();
                // A landscape bitmap is scaled to the view width; square and portrait bitmaps are
                // scaled to the view height.
                if(response.getBitmap().getWidth() > response.getBitmap().getHeight()) {
                    // Scale to fill the view horizontally
                    scale = (float)imageView.getWidth() / (float)response.getBitmap().getWidth();
                    // Worked example: a 600x400 view and a 300x100 bitmap give scale 2.0, a 200 px
                    // drawn height and dy = 200.
                    float dy = (imageView.getHeight() - scale*response.getBitmap().getHeight()) / 2;
                    matrix.reset();
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(0, dy);
                } else {
                    // Scale to fill the view vertically
                    scale = (float)imageView.getHeight() / (float)response.getBitmap().getHeight();
                    float dx = (imageView.getWidth() - scale*response.getBitmap().getWidth()) / 2;
                    matrix.reset();
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(dx, 0);
                }
                // The matrix path doesn't set a scale type, so the view's current one applies.
                imageView.setImageMatrix(matrix);
            }


        }  else if (imageView.defaultImageId != 0) {
            imageView.setImageResource(imageView.defaultImageId);
        }
    }
}
