/*
 * Parses the landing reply and passes the PushOpen to responsePostPushOpened only when its result
 * is exactly "1". A missing or different result passes null, so each reply produces one call
 * either way.
 */
package jp.ralravex.appcapsule.sdk;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.PushOpen;

class PushLandingListener implements Response.Listener<InputStream> {
    final SplashActivity2 activity;

    PushLandingListener(SplashActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(InputStream response) {
        PushOpen po = ResponseParser.parsePushOpen(response);
        if (po.getResult()!=null && po.getResult().equals("1")) {
            activity.responsePostPushOpened(po);
        }
        else {
            activity.responsePostPushOpened(null);
        }
    }
}
