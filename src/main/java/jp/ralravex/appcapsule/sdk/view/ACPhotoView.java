/*
 * Exposes PhotoView's attacher as a public field.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * PhotoView whose attacher is public, so a fragment can reset the zoom through it.
 */
public class ACPhotoView extends PhotoView {

	public PhotoViewAttacher attacher;

	public ACPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * PhotoView makes its attacher here, from the constructor and again when it is attached after
	 * a detach cleaned the old one up; the field follows it.
	 */
	@Override
	protected void init() {
		super.init();
		// The cast holds only while PhotoView's implementation is a PhotoViewAttacher. The field
		// is reassigned on every init, so it should be read fresh each time rather than copied
		// elsewhere.
		attacher = (PhotoViewAttacher) getIPhotoViewImplementation();
	}
}
