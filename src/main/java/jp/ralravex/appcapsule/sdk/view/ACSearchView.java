/*
 * A platform SearchView restyled after construction: its internal edit frame gets the inputbox
 * drawable, the search plate turns transparent, and query text is capped at 30 characters. The
 * internal views are found by their android:id names at run time, and the casts require them to be
 * a LinearLayout, a LinearLayout and an AutoCompleteTextView.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import jp.ralravex.appcapsule.sdk.DrawableResources;

public class ACSearchView extends SearchView {
	
	public ACSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout et = (LinearLayout) findViewById(getContext()
				.getResources()
				.getIdentifier("android:id/search_edit_frame", null, null));
		et.setBackgroundResource(DrawableResources.inputbox);
		LinearLayout box = (LinearLayout) findViewById(getContext()
				.getResources()
				.getIdentifier("android:id/search_plate", null, null));
		box.setBackgroundColor(Color.TRANSPARENT);
        AutoCompleteTextView searchEditText = (AutoCompleteTextView) findViewById(getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null));
        searchEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
	}
}
