/*
 * Handles a Volley response by parsing a status out of its InputStream and then choosing the
 * startup screen. On status "1" it hides the activity's splash view and adds a DeepLinkWebFragment
 * for pageName into the container ViewIds.fl. On any other result it hides the splash, starts the
 * class loaded under "SplashActivity" and finishes the current activity.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.screens.DeepLinkWebFragment;

class StartupResponseListener implements Response.Listener {
  final AppIndexingActivity activity;
  final String pageName;

  StartupResponseListener(AppIndexingActivity activity, String pageName) {
    this.activity = activity;
    this.pageName = pageName;
  }

  public void handleResponseStream(InputStream responseStream) {
    String[] status = ResponseParser.parseResultStatus(responseStream);
    // A null result or any status other than "1" takes the fallback branch; a non-null array needs
    // at least two elements.
    if (status != null && status[1].equals("1")) {
      activity.splashView.setVisibility(View.GONE);
      DeepLinkWebFragment fragment;
      fragment = DeepLinkWebFragment.newInstance("", pageName, true);
      activity.getSupportFragmentManager().beginTransaction().add(ViewIds.fl, fragment).commit();
    } else {
      activity.splashView.setVisibility(View.GONE);
      Intent intent = new Intent(activity, AppUtils.loadClass(activity, "SplashActivity"));
      activity.startActivity(intent);
      // Finishing after the start drops this activity, so Back does not return to it.
      activity.finish();
    }
  }

  @Override
  public void onResponse(Object responseStream) {
    // The cast assumes the request delivers an InputStream; any other type throws
    // ClassCastException here.
    handleResponseStream((InputStream) responseStream);
  }
}
