/*
 * Handles the reply to the check request sent by postUuData. While the activity is active, it
 * parses beacon info, passes two of its values to the application as sender id and push token, and
 * stores the beacon UUID and major in app prefs. It calls onBeaconFinished in every case, even
 * when inactive, so the splash flow is always told that this request is done.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.BeaconInfoList;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;

class BeaconListener implements Response.Listener<InputStream> {
    final SplashActivity2 activity;

    BeaconListener(SplashActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(InputStream response) {
        if (activity.active) {
            BeaconInfoList beacons = ResponseParser.parseBeaconInfoList(response);
            ((CapsuleApplication) activity.getApplication()).setSenderId(beacons.getUrl());
            ((CapsuleApplication) activity.getApplication()).setPushToken(beacons.getSummary());

            SharedPreferences pres = activity.getSharedPreferences(PrefKeys.APP_PREFS, Context.MODE_PRIVATE);
            String uuid = "";
            String major = "";
            // A null description or footer is stored as an empty string, so readers of these keys
            // always get a string. For example, a reply without a footer stores "" under
            // "_BEACON_MAJOR".
            if (beacons.getDescription() != null ) {
                uuid = beacons.getDescription();
            }
            if (beacons.getFooter() != null ) {
                major = beacons.getFooter();
            }
            // Each key is committed separately and synchronously, so both values are on disk
            // before onBeaconFinished runs.
            pres.edit().putString("_BEACON_UUID", uuid).commit();
            pres.edit().putString("_BEACON_MAJOR", major).commit();
            AppUtils.logVerbose("beacon uuid:" + uuid);
            AppUtils.logVerbose("beacon major:" + major);
        }
        activity.onBeaconFinished();
    }
}
