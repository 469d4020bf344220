/*
 * Receives the Volley load result for the stamp card background and passes the bitmap to the
 * fragment's setCardBackground, saving a non-null bitmap through AppUtils.saveBitmap under
 * "stamp_card".
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

import jp.ralravex.appcapsule.sdk.common.AppUtils;

class StampImageListener implements ImageListener {
	@NonNull final StampFragment fragment;
	
	StampImageListener(@NonNull final StampFragment fragment) {
		this.fragment = fragment;
	}
	
	/* (非 Javadoc)
	 * @see com.android.volley.Response.ErrorListener#onErrorResponse(com.android.volley.VolleyError)
	 */
	@Override
	public void onErrorResponse(@Nullable final VolleyError e) {
		// A failed load still calls setCardBackground, with a null bitmap.
		this.fragment.setCardBackground((Bitmap)null);
	}
	
	/* (非 Javadoc)
	 * @see com.android.volley.toolbox.ImageLoader.ImageListener#onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer, boolean)
	 */
	@Override
	public void onResponse(@Nullable final ImageContainer container, final boolean hasFailed) {
        // Volley's ImageLoader can deliver a null bitmap first when the image is not cached; that
        // call saves nothing but still passes null on. The second parameter is the isImmediate
        // flag of the ImageListener interface.
        if (container.getBitmap() != null) {
        	AppUtils.saveBitmap("stamp_card", container.getBitmap(), this.fragment.getActivity());
        }
        
        this.fragment.setCardBackground(container.getBitmap());
	}
}
