/*
 * Applies page "0" of the application's configuration to the action bar. A custom ec_actionbar
 * layout replaces the standard title, and the title and background colours come from that page's
 * index map.
 */
package jp.ralravex.appcapsule.sdk;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;

public class ThemedActionBarActivity extends CustomActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stored in the field inherited from CustomActionBarActivity after super.onCreate, and it
		// must be set before the colour lookups below.
		this.pageConfig = ((CapsuleApplication) getApplication()).getPage("0");

		// handle Action bar
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout v = (RelativeLayout) mInflater.inflate(LayoutIds.ec_actionbar, null);
	    ActionBar ab = getActionBar();
		ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ab.setCustomView(v, new ActionBar.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // Passing only DISPLAY_SHOW_CUSTOM turns off the title and home icon, leaving just the
        // custom view.
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		// Both colours are keyed by AppUtils.makeKey with element "1"; the text colour is passed
		// on as a raw string.
		setTitleColor((String) pageConfig.getIndexMap().get(AppUtils.makeKey("1", ViewAttribute.text_color)));

		// #FFFFFF is given to parseColorWithDefault as the default when the page supplies no
		// usable background colour.
		ab.setBackgroundDrawable( new ColorDrawable(
				AppUtils.parseColorWithDefault(
						(String) pageConfig.getIndexMap().get(AppUtils.makeKey("1", ViewAttribute.bg_color)),
						"#FFFFFF")
				)
			);	
	}
}
