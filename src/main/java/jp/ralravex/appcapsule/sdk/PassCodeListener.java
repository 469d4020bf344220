/*
 * Parses the passcode reply and stores the setting in the application before calling
 * onPassCodeFinished. Any reaction to completion can therefore read the setting.
 */
package jp.ralravex.appcapsule.sdk;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.PassCodeSetting;

class PassCodeListener implements Response.Listener<InputStream> {
    final SplashActivity2 activity;

    PassCodeListener(SplashActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(InputStream response) {
        PassCodeSetting setting = ResponseParser.parsePassCodeSetting(response);
        ((CapsuleApplication) activity.getApplication()).setPassCodeSetting(setting);
        activity.onPassCodeFinished();
    }
}
