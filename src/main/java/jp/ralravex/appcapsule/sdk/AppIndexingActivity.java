/*
 * Handles a view intent that carries a URL. It styles a custom action bar from colors saved in
 * shared preferences. It then posts the URL, with device and app identifiers, to the
 * indexing-check endpoint through a Volley queue, sending replies to StartupResponseListener and
 * failures to SplashErrorListener. Without a view action and a data string, it hides the splash
 * view, starts the class loaded as SplashActivity and finishes. The queue is created lazily,
 * stopped in onPause and restarted in onResume, which resends the check if the pause cancelled it
 * before any reply arrived.
 */
package jp.ralravex.appcapsule.sdk;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BodyRequest;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;
import jp.ralravex.appcapsule.sdk.data.ItemInfo;
import jp.ralravex.appcapsule.sdk.view.SquareImageButton;

public class AppIndexingActivity extends FragmentActivity {
	/**
	 * Created lazily by onStart or requestAppIndexingCheck, whichever runs first, and shared by
	 * both afterwards.
	 */
	private RequestQueue requestQueue;
	/**
	 * Holds the last check request sent, so onResume can tell whether a pause cancelled it before
	 * a response was delivered.
	 */
	private BodyRequest indexingCheck;
	/**
	 * Set only by onPause after it stops the queue, so onResume restarts only a queue it knows was
	 * stopped.
	 */
	private boolean queueStopped;

	RelativeLayout splashView;
	
	private SharedPreferences preferences;
	/**
	 * Read in onCreate; naviTextColor also tints the home button icon.
	 */
	private String naviBgColor, naviTextColor;
	
	/**
	 * Adds the home button at most once, checked by its view id, to the left container of the
	 * custom action bar; a click runs SplashStartClickListener. onCreate must have installed the
	 * custom view first, or getCustomView has nothing to search.
	 */
	public void addHomeButton() {
		if (getActionBar().getCustomView().findViewById(ViewIds.btn_home)==null) {
			SquareImageButton home = new SquareImageButton(this);
			home.setId(ViewIds.btn_home);
			home.setBackgroundDrawable(DrawableUtils.tintBitmapResource(this, DrawableResources.ic_home_appindexing, naviTextColor));
			home.setOnClickListener(new SplashStartClickListener(this));
			RelativeLayout.LayoutParams pe = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			pe.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			pe.addRule(RelativeLayout.CENTER_VERTICAL);
			RelativeLayout actionBarRl = (RelativeLayout) getActionBar().getCustomView().findViewById(ViewIds.actionbarLeftRl);
			actionBarRl.addView(home, pe);
		}
	}
	
	public void setActionBarTitle(final String title) {
		TextView titleText = (TextView) getActionBar().getCustomView().findViewById(ViewIds.actionbarTitleTv);
		titleText.setText(title);
	}
	
	public void requestAppIndexingCheck(String url) {
		if (requestQueue== null) {
			requestQueue =  Volley.newRequestQueue(this);
		}
		final ItemInfo appConfig = ((CapsuleApplication) getApplicationContext()).getConfig();
		ApiEndpoint urlPattern = ApiEndpoint.app_indexing__check_url;
		// When no acid is stored, an empty string is sent in its place.
		String acid = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).getString("acid", "");
		Map<String, String> p = new HashMap<String, String>();
		p.put("api_version", "2");
		p.put("acid", acid);
		p.put("device_type", "android_" + AppUtils.getScreenType(this));
		p.put("appli_code", appConfig.getSubtitle());
		// The target URL is URL-encoded inside a second query string, which is put in the params
		// field only when buildQueryString returns non-null.
		Map<String, String> params = new HashMap<String, String>();
		params.put("url", URLEncoder.encode(url));
		String paramsJson = AppUtils.buildQueryString(params);
		if (paramsJson != null) {
			p.put("params", paramsJson);
		}
		
		// The success listener receives the original, unencoded URL; caching is turned off below
		// so every check reaches the server.
		BodyRequest updateRequest = new BodyRequest(Method.POST, "https://api.service.example/" +
				AppUtils.toPath(urlPattern), p, new StartupResponseListener(this, url), new SplashErrorListener(this));
		updateRequest.setShouldCache(false);
		requestQueue.add(updateRequest);
		// Kept so onResume can resend the check if onPause cancels it mid-flight.
		indexingCheck = updateRequest;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout v = (RelativeLayout) inflator.inflate(
				LayoutIds.ac_actionbar, null);
		ActionBar bar = getActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		bar.setCustomView(v, new android.app.ActionBar.LayoutParams(
				android.app.ActionBar.LayoutParams.MATCH_PARENT,
				android.app.ActionBar.LayoutParams.MATCH_PARENT));
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		// Falls back to a white background and black text when CustomActionBarActivity has not
		// stored these keys yet.
		preferences = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		naviBgColor = preferences.getString("naviBgColor", "#FFFFFF");
		naviTextColor = preferences.getString("naviTextColor", "#000000");
		
		TextView titleText = (TextView) getActionBar().getCustomView().findViewById(ViewIds.actionbarTitleTv);
		titleText.setTextColor(AppUtils.parseColor(naviTextColor));
		// White is passed to parseColorWithDefault as the fallback for the background color.
		getActionBar().getCustomView().setBackgroundDrawable(new ColorDrawable(AppUtils.parseColorWithDefault(naviBgColor, "#FFFFFF")));
		
		setContentView(LayoutIds.layout_appindexing);
		
		splashView = (RelativeLayout) findViewById(ViewIds.splash);
		
		String action = getIntent().getAction();
		String path = getIntent().getDataString();
		// Only a view action with a data string runs the check; any other launch forwards to the
		// splash screen and closes this activity.
		if (Intent.ACTION_VIEW.equals(action) && path != null) {
			requestAppIndexingCheck(getIntent().getDataString());
		} else {
			splashView.setVisibility(View.GONE);
			startActivity(new Intent(this, AppUtils.loadClass(this, "SplashActivity")));
			finish();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pending requests are cancelled and the queue is stopped while paused; onResume restarts
		// the same queue.
		if (requestQueue != null) {
			requestQueue.cancelAll(AppUtils.requestFilter);
			requestQueue.getCache().clear();
			requestQueue.stop();
			queueStopped = true;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (queueStopped) {
			queueStopped = false;
			requestQueue.start();
			// Resends only when the stored check was cancelled, which onPause does, and no
			// response reached a listener, so a completed check is not repeated.
			if (indexingCheck != null && indexingCheck.isCanceled() && !indexingCheck.hasHadResponseDelivered()) {
				requestAppIndexingCheck(getIntent().getDataString());
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// onStart can run before any check is requested, so the queue may still be null here.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		requestQueue.start();
	}
	
}
