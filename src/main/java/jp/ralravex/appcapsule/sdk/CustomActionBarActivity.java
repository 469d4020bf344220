/*
 * Base activity that reads page 0's design settings from the application and fills any gaps with
 * default colors. It offers helpers that edit a custom action bar: title text and color,
 * background, a logo scaled to the bar height, and a back button that replaces the menu button.
 * The config is loaded in onCreate, and loaded again in onStart if the background type is still
 * unset. A shared Volley queue is created on demand, cancelled and stopped on pause, and restarted
 * on resume. Unless error logging is on, onStart also sends the user to the class loaded as
 * HomeActivity once the stored next-update time has passed.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.Calendar;

import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;
import jp.ralravex.appcapsule.sdk.common.LogFlags;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.data.ItemInfo;
import jp.ralravex.appcapsule.sdk.data.MapHolder;
import jp.ralravex.appcapsule.sdk.view.SquareImageButton;

public class CustomActionBarActivity extends FragmentActivity {

	/**
	 * Page 0 from the application; its index map holds the values loadConfig reads by section code
	 * and attribute.
	 */
	public MapHolder pageConfig;
	/**
	 * Public and possibly null until getRequestQueue is called; onPause checks the field directly
	 * so it never creates a queue just to stop it.
	 */
	public RequestQueue requestQueue;
	private boolean queueStopped;
	public ItemInfo appConfig;
	/**
	 * After normalizeColors no color here is null or empty, except the background fields that do
	 * not match backgroundType.
	 */
	public String backgroundType, bgColor, gradientStartColor, gradientEndColor,
			bgImage, naviBgColor, naviTextColor, menuTextColor,
			searchBgColor, searchTextColor, footerTextColor;

	public SharedPreferences preferences;

	/**
	 * Adds an ImageView to the action bar's logo container and makes the container visible.
	 * Posting ScaledImageRunnable to the view delays sizing until the view has a measured height,
	 * and the MATRIX scale type lets that runnable's matrix take effect. Each call adds another
	 * logo; clearLogo removes them all.
	 */
	public void showLogo(String logoUrl) {
		ImageView logo = new ImageView(this);
		logo.setAdjustViewBounds(true);
		logo.setScaleType(ScaleType.MATRIX);
		logo.post(new ScaledImageRunnable(this, logo, logoUrl));
		RelativeLayout.LayoutParams pe = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		pe.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pe.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout logoRl = (RelativeLayout) getActionBar().getCustomView()
				.findViewById(ViewIds.actionbarLogoRl);
		logoRl.addView(logo, pe);
		logoRl.setVisibility(View.VISIBLE);
	}

	public void setTitleText(final String title) {
		TextView titleText = (TextView) getActionBar().getCustomView()
				.findViewById(ViewIds.actionbarTitleTv);
		titleText.setText(title);
	}

	public void setTitleColor(final String color) {
		TextView titleText = (TextView) getActionBar().getCustomView()
				.findViewById(ViewIds.actionbarTitleTv);
		titleText.setTextColor(AppUtils.parseColor(color));
	}

	/**
	 * Creates the queue on first use; callers should go through this method rather than the field,
	 * which can be null.
	 */
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
	}

	/**
	 * White is passed to parseColorWithDefault as the fallback for this color.
	 */
	public void setActionBarBackground(String color) {
		getActionBar().getCustomView().setBackgroundDrawable(
				new ColorDrawable(AppUtils.parseColorWithDefault(color,
						"#FFFFFF")));
	}

	/**
	 * Cached after the first call; the config object comes from the application.
	 */
	public ItemInfo getAppConfig() {
		if (appConfig == null) {
			appConfig = ((CapsuleApplication) getApplicationContext())
					.getConfig();
		}
		return appConfig;
	}

	/**
	 * Reads colors from page 0's index map, keyed by makeKey with a section code and an attribute.
	 * Background type 1 reads one color, 11 reads a gradient start and end, and any other value
	 * reads an image; a missing type counts as 1.
	 */
	public void loadConfig() {
		preferences = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		pageConfig = ((CapsuleApplication) getApplication()).getPage("0");
		backgroundType = (String) pageConfig.getIndexMap().get(
				AppUtils.makeKey("100", ViewAttribute.bg_type));
		if (backgroundType == null) {
			backgroundType = "1";
		}
		if (backgroundType.equals("1")) {
			bgColor = (String) pageConfig.getIndexMap().get(
					AppUtils.makeKey("100", ViewAttribute.bg_color));
		} else if (backgroundType.equals("11")) {
			gradientStartColor = (String) pageConfig.getIndexMap().get(
					AppUtils.makeKey("100", ViewAttribute.start_color));
			gradientEndColor = (String) pageConfig.getIndexMap().get(
					AppUtils.makeKey("100", ViewAttribute.end_color));
		} else {
			bgImage = (String) pageConfig.getIndexMap().get(
					AppUtils.makeKey("100", ViewAttribute.bg_img));
		}

		naviBgColor = (String) pageConfig.getIndexMap().get(
				AppUtils.makeKey("101", ViewAttribute.bg_color));
		naviTextColor = (String) pageConfig.getIndexMap().get(
				AppUtils.makeKey("101", ViewAttribute.text_color));
		// Stored for AppIndexingActivity, which reads these keys with defaults of #FFFFFF and
		// #000000. A null value removes the key, since putString with null acts as remove.
		preferences.edit().putString("naviBgColor", naviBgColor).commit();
		preferences.edit().putString("naviTextColor", naviTextColor).commit();

		menuTextColor = (String) pageConfig.getIndexMap().get(
				AppUtils.makeKey("102", ViewAttribute.text_color));
		searchTextColor = (String) pageConfig.getIndexMap().get(
				AppUtils.makeKey("103", ViewAttribute.text_color));
		searchBgColor = (String) pageConfig.getIndexMap().get(
				AppUtils.makeKey("103", ViewAttribute.bg_color));
		footerTextColor = (String) pageConfig.getIndexMap().get(
				AppUtils.makeKey("104", ViewAttribute.text_color));

		String globalTextColor = (String) pageConfig.getIndexMap().get(
				AppUtils.makeKey("1", ViewAttribute.text_color));
		
		// A global text color overrides the navigation text color
		if (globalTextColor != null && !globalTextColor.equals("")) {
			naviTextColor = globalTextColor;
		}

		normalizeColors();

	}
	
	
	/**
	 * Fills every missing or empty color with a default: white for backgrounds, black for text. An
	 * image background with no image becomes a white solid background, so type 1 always has
	 * bgColor set. Example: type 11 with only a start color gets #FFFFFF as its end color.
	 */
	public void normalizeColors() {
		if (backgroundType == null || backgroundType.equals("")) {
			backgroundType = "1";
		}
		if (backgroundType.equals("1")) {
			if (bgColor == null || bgColor.equals("")) {
				bgColor = "#FFFFFF";
			}
		} else if (backgroundType.equals("11")) {
			if (gradientStartColor == null || gradientStartColor.equals("")) {
				gradientStartColor = "#FFFFFF";
			}
			if (gradientEndColor == null || gradientEndColor.equals("")) {
				gradientEndColor = "#FFFFFF";
			}
		} else {
			if (bgImage == null || bgImage.equals("")) {
				backgroundType = "1";
				bgColor = "#FFFFFF";
			}
		}

		if (naviBgColor == null || naviBgColor.equals("")) {
			naviBgColor = "#FFFFFF";
		}
		if (naviTextColor == null || naviTextColor.equals("")) {
			naviTextColor = "#000000";
		}
		if (menuTextColor == null || menuTextColor.equals("")) {
			menuTextColor = "#000000";
		}
		if (searchTextColor == null || searchTextColor.equals("")) {
			searchTextColor = "#000000";
		}
		if (searchBgColor == null || searchBgColor.equals("")) {
			searchBgColor = "#FFFFFF";
		}
		if (footerTextColor == null || footerTextColor.equals("")) {
			footerTextColor = "#000000";
		}
		
	}

	/**
	 * Adds the back button only once; if the menu button is present it is removed first. The icon
	 * is tinted with naviTextColor, so loadConfig must have run.
	 */
	public void addBackButton() {
		if (getActionBar().getCustomView().findViewById(ViewIds.btn_back) == null) {
			if (getActionBar().getCustomView().findViewById(ViewIds.btn_menu) != null) {
				removeMenuButton();
			}
			ImageButton back = new ImageButton(this);
			back.setId(ViewIds.btn_back);
			back.setImageDrawable(DrawableUtils.tintBitmapResource(this, DrawableResources.ic_back, naviTextColor));
			back.setBackgroundColor(Color.TRANSPARENT);
			// The theme's selectableItemBackground supplies touch feedback. The TypedArray is
			// recycled as soon as its drawable is taken, and that drawable replaces the
			// transparent background set above.
			TypedArray typedArray = obtainStyledAttributes(new int[] { android.R.attr.selectableItemBackground });
			Drawable selectableItemBackground = typedArray.getDrawable(0);
			typedArray.recycle();
			back.setBackgroundDrawable(selectableItemBackground);
			back.setAdjustViewBounds(true);
			back.setScaleType(ScaleType.CENTER_INSIDE);
			
			back.setOnClickListener(new BackClickListener(this));
			RelativeLayout.LayoutParams pe = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			pe.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			pe.addRule(RelativeLayout.CENTER_VERTICAL);
			RelativeLayout actionBarRl = (RelativeLayout) getActionBar().getCustomView().findViewById(ViewIds.actionbarLeftRl);
			actionBarRl.addView(back, pe);
		}
	}

	public void removeBackButton() {
		RelativeLayout actionBarRl = (RelativeLayout) getActionBar().getCustomView().findViewById(ViewIds.actionbarLeftRl);
		ImageButton back = (ImageButton) actionBarRl.findViewById(ViewIds.btn_back);
		if (back != null) {
			actionBarRl.removeView(back);
		}
	}

	/**
	 * Removes the view with the menu id from the left container; if there is no menu button,
	 * nothing happens.
	 */
	public void removeMenuButton() {
		RelativeLayout actionBarRl = (RelativeLayout) getActionBar().getCustomView().findViewById(ViewIds.actionbarLeftRl);
		SquareImageButton back = (SquareImageButton) actionBarRl.findViewById(ViewIds.btn_menu);
		if (back != null) {
			actionBarRl.removeView(back);
		}
	}

	public void clearLogo() {
		RelativeLayout logoRl = (RelativeLayout) getActionBar().getCustomView().findViewById(ViewIds.actionbarLogoRl);
		logoRl.removeAllViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadConfig();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a queue that onPause stopped is started again, so running requests are not cut off.
		if (queueStopped) {
			queueStopped = false;
			getRequestQueue().start();
		}
	}

	@Override
	public void onPause() {
		// The queue is stopped here; onResume starts it again.
		if (requestQueue != null) {
			requestQueue.cancelAll(AppUtils.requestFilter);
			requestQueue.getCache().clear();
			requestQueue.stop();
			queueStopped = true;
		}
		super.onPause();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// loadConfig always leaves backgroundType set, so this reloads only when the load in
		// onCreate did not run.
		if (backgroundType == null) {
			loadConfig();
		}
		// When error logging is off and the current time is past _NEXT_UPDATE_TIME, HomeActivity
		// is started with CLEAR_TOP; with no stored time, the default of 0 makes this true on
		// every start.
		if (!LogFlags.LOG_ERRORS
				&& Calendar.getInstance().getTimeInMillis() > preferences
						.getLong("_NEXT_UPDATE_TIME", 0)) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, AppUtils.loadClass(this, "HomeActivity"));
			startActivity(intent);
		}
	}

}
