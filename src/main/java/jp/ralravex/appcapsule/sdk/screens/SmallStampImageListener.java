/*
 * Receives the result of a Volley image load for the small stamp icon and passes the bitmap to the
 * fragment, saving a non-null bitmap through AppUtils.saveBitmap under "stamp_small".
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

import jp.ralravex.appcapsule.sdk.common.AppUtils;

class SmallStampImageListener implements ImageListener {
	@NonNull final StampFragment fragment;
	
	SmallStampImageListener(@NonNull final StampFragment fragment) {
		this.fragment = fragment;
	}
	
	/* (非 Javadoc)
	 * @see com.android.volley.Response.ErrorListener#onErrorResponse(com.android.volley.VolleyError)
	 */
	@Override
	public void onErrorResponse(@Nullable final VolleyError e) {
		// A failed load still calls setSmallStampImage, with a null bitmap.
		this.fragment.setSmallStampImage((Bitmap)null);
	}
	
	/* (非 Javadoc)
	 * @see com.android.volley.toolbox.ImageLoader.ImageListener#onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer, boolean)
	 */
	@Override
	public void onResponse(@Nullable final ImageContainer response, final boolean isImmediate) {
        // Volley's ImageLoader can call onResponse first with a null bitmap when the image is not
        // cached yet; that call saves nothing but still passes null to the fragment.
        if (response.getBitmap() != null) {
        	AppUtils.saveBitmap("stamp_small", response.getBitmap(), this.fragment.getActivity());
        }
        
        this.fragment.setSmallStampImage(response.getBitmap());
	}
}
