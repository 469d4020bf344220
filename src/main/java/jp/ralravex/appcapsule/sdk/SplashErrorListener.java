/*
 * Volley error callback for AppIndexingActivity's request. On any failure it hides the splash
 * view, starts the activity class loaded under the name SplashActivity and finishes the current
 * activity.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.ralravex.appcapsule.sdk.common.AppUtils;

class SplashErrorListener implements Response.ErrorListener
{
    final AppIndexingActivity activity;
    
    SplashErrorListener(final AppIndexingActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        this.activity.splashView.setVisibility(View.GONE);
        final Intent intent = new Intent(this.activity, AppUtils.loadClass(this.activity, "SplashActivity"));
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
