/*
 * Puts a Volley image into an ACNetworkImageView1, scaled so its width matches the view's width.
 * When the view sits in a LinearLayout, the view is resized to the scaled height. A portrait image
 * whose scaled height exceeds the content_img_max_height dimension is instead scaled to that
 * height and centered horizontally. When animate is set, immediate responses are reposted through
 * ScaledResponseRunnable, which calls onResponse again with isImmediate false. Errors and missing
 * bitmaps fall back to the view's error or default resource when that id is nonzero.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import jp.ralravex.appcapsule.sdk.DimenResources;

/**
 * 画像を設定した時のcallback.
 * 画像の横幅をimageViewの横幅に合わせて拡大縮小して表示する
 * @see ACNetworkImageView1
 */
class ScaledImageListener implements ImageLoader.ImageListener {

	final ACNetworkImageView1 imageView;
	final boolean animate;

	/**
	 * @param view ACNetworkImageView1
	 * @param bAnimate whether an immediate response is posted back to the view instead of being applied at once
	 */
	ScaledImageListener(ACNetworkImageView1 view, boolean bAnimate) {
		imageView = view;
		animate = bAnimate;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// An id of 0 means there is no error image, so the current drawable stays in place.
		if (imageView.errorImageId != 0) {
            imageView.setImageResource(imageView.errorImageId);
        }
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

		// An immediate response is deferred by posting it back to the view's thread.
		if (isImmediate && animate) {
			imageView.post(new ScaledResponseRunnable(this, response));
            return;
        }

		// A null bitmap with no default image id leaves the view unchanged.
		if(response.getBitmap() !=null) {
            imageView.setImageBitmap(response.getBitmap());

			// 引き延ばすパターン
            float scale = (float)imageView.getWidth() / (float)response.getBitmap().getWidth();
            // The view's own matrix is reset and scaled uniformly. For example, a 400px-wide
            // bitmap in a 1080px-wide view gives a scale of 2.7.
            Matrix matrix = imageView.getImageMatrix();
            matrix.reset();
            matrix.postScale(scale, scale);
            imageView.setImageMatrix(matrix);
            // This is the height needed to show the whole scaled bitmap; a 400x300 bitmap at scale
            // 2.7 gives 810.
            int calcedHeight = (int) (response.getBitmap().getHeight() * scale);

            ViewGroup.LayoutParams layoutParams;
			// Layout params are replaced only when the parent is a LinearLayout, because
			// LinearLayout.LayoutParams are built here. Views under other parents keep their size.
			if (imageView.getParent() instanceof LinearLayout) {
				if (response.getBitmap().getWidth() < response.getBitmap().getHeight()) {
					// 縦長の画像は高さをmax_heightにして中央に表示
					Resources resources = imageView.getContext().getResources();
					int maxHeight = resources.getDimensionPixelSize(DimenResources.content_img_max_height);
					// For example, a 300x600 bitmap in a 1080px view scales by 3.6 to height 2160.
					// With a max of 800 it is rescaled by 800/600 ≈ 1.33 to about 400x800 and
					// shifted (1080-400)/2 = 340px right.
					if (calcedHeight > maxHeight) {
						// 計算結果がmaxHeightを越えている場合はmaxHeightで固定
						float scale2 = (float)maxHeight / (float)response.getBitmap().getHeight();
						matrix = imageView.getImageMatrix();
						matrix.reset();
						matrix.postScale(scale2, scale2);
						matrix.postTranslate((imageView.getWidth()-scale2*response.getBitmap().getWidth()) / 2, 0);
						imageView.setImageMatrix(matrix);
						layoutParams = new LinearLayout.LayoutParams(imageView.getWidth(), maxHeight);
					} else {
						layoutParams = new LinearLayout.LayoutParams(imageView.getWidth(), calcedHeight);
					}
				} else {
					// Landscape and square bitmaps always take their full scaled height, with no
					// cap.
					layoutParams = new LinearLayout.LayoutParams(imageView.getWidth(), calcedHeight);
				}
				imageView.setLayoutParams(layoutParams);
            }
			
		} else if (imageView.defaultImageId != 0) {
			imageView.setImageResource(imageView.defaultImageId);
        }
	}
}
