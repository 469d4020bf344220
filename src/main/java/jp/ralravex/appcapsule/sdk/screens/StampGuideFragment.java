/*
 * Builds the stamp guide page from the Stamp passed in its arguments. For each stamp type in list
 * order it fills one of three fixed rows, chosen by type_code "1", "2" or "3", with its position
 * number, title and required stamp count, and makes one fourth row visible for any other code.
 * After the rows are filled the page theme is applied, and onStart sets the title and adds the
 * back button.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.data.Stamp;

/**
 * スタンプガイドの取得枚数ごとの条件と取得した枚数、 スタンプカードを保持するフラグメントクラスです。
 */
public class StampGuideFragment extends PageFragment {
    /* (非 Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Nullable
	@Override
    public View onCreateView(@Nullable final LayoutInflater inflater, @Nullable final ViewGroup container,
        @Nullable final Bundle bundle) {
		@Nullable final ViewGroup rootView;
		
        // Without a container nothing is inflated and null is returned, so the fragment has no
        // view.
        if (container == null) {
            return null;
        }
        
        rootView = (ViewGroup)inflater.inflate(LayoutIds.fragment_stamp_guide, container, false);
        
		@Nullable final TextView number1 = (TextView)rootView.findViewById(ViewIds.number1);
		@Nullable final TextView number2 = (TextView)rootView.findViewById(ViewIds.number2);
		@Nullable final TextView number3 = (TextView)rootView.findViewById(ViewIds.number3);
		@Nullable final TextView number4 = (TextView)rootView.findViewById(ViewIds.number4);
		@Nullable final TextView getStamps1Tv = (TextView)rootView.findViewById(ViewIds.getStamps1TV);
		@Nullable final TextView getStamps2Tv = (TextView)rootView.findViewById(ViewIds.getStamps2TV);
		@Nullable final TextView getStamps3Tv = (TextView)rootView.findViewById(ViewIds.getStamps3TV);
		@Nullable final TextView typeName1Tv = (TextView)rootView.findViewById(ViewIds.typeName1TV);
		@Nullable final TextView typeName2Tv = (TextView)rootView.findViewById(ViewIds.typeName2TV);
		@Nullable final TextView typeName3Tv = (TextView)rootView.findViewById(ViewIds.typeName3TV);
		@Nullable final TextView text1Tv = (TextView)rootView.findViewById(ViewIds.text1);
		@Nullable final TextView text2Tv = (TextView)rootView.findViewById(ViewIds.text2);
		@Nullable final TextView text3Tv = (TextView)rootView.findViewById(ViewIds.text3);
		
		// StampGuideClickListener stores the Stamp under this "stamp" key before opening this
		// page.
		@Nullable final Stamp stamp = this.arguments.getParcelable("stamp");
		@Nullable final List<Bundle> types = stamp.getTypes();
		
		// A null or empty type list leaves every row at the visibility its layout defines; only
		// the theme is applied.
		if (types != null && types.size() != 0) {
			for (int i = 0; i < types.size(); i++) {
				@Nullable final Bundle type = types.get(i);
				// Each code maps to a fixed row, so a later type with the same code overwrites the
				// texts an earlier one set in that row.
				if (type.getString("type_code").equals("1")) {
					((LinearLayout)rootView.findViewById(ViewIds.layout1)).setVisibility(View.VISIBLE);
					// The shown number is the type's 1-based position in the list, not its code: a
					// type with code "1" at index 2 is labelled 3.
					number1.setText(String.valueOf(i + 1));
					typeName1Tv.setText(this.getString(StringRes.stamp_guide_type_name,
							type.getString("type_title")));
					// type_stamp is formatted into both the count label and the explanatory text,
					// each through the row's own string resource.
					final String number;
					number = type.getString("type_stamp");
					getStamps1Tv.setText(this.getString(StringRes.stamp_guide_count, number));
					text1Tv.setText(this.getString(StringRes.stamp_guide_text1, type.getString("type_stamp")));
				} else if (type.getString("type_code").equals("2")) {
					((LinearLayout)rootView.findViewById(ViewIds.layout2)).setVisibility(View.VISIBLE);
					// Same filling as the first row, using the second row's views and
					// stamp_guide_text2.
					number2.setText(String.valueOf(i + 1));
					typeName2Tv.setText(this.getString(StringRes.stamp_guide_type_name,
							type.getString("type_title")));
					final String number;
					number = type.getString("type_stamp");
					getStamps2Tv.setText(this.getString(StringRes.stamp_guide_count, number));
					text2Tv.setText(this.getString(StringRes.stamp_guide_text2, type.getString("type_stamp")));
				} else if (type.getString("type_code").equals("3")) {
					((LinearLayout)rootView.findViewById(ViewIds.layout3)).setVisibility(View.VISIBLE);
					// Same filling again for the third row, with stamp_guide_text3.
					number3.setText(String.valueOf(i + 1));
					typeName3Tv.setText(this.getString(StringRes.stamp_guide_type_name,
							type.getString("type_title")));
					final String number;
					number = type.getString("type_stamp");
					getStamps3Tv.setText(this.getString(StringRes.stamp_guide_count, number));
					text3Tv.setText(this.getString(StringRes.stamp_guide_text3, type.getString("type_stamp")));
				} else {
					@Nullable final LinearLayout layout4 = (LinearLayout)rootView.findViewById(ViewIds.layout4);
					// レイアウトが表示されているときは、何もしない
					if (layout4.getVisibility() == View.VISIBLE) {
						continue;
					}
					layout4.setVisibility(View.VISIBLE);
					number4.setText(String.valueOf(i + 1));
				}
			}
		}
		
        // ページにテーマを適用
        this.applyBackgroundTo(rootView);
        this.applyTagStyles(rootView);
        
        return rootView;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onStart() {
        super.onStart();
        // The title comes from the "pageTitle" argument, and setTitleFromSettings runs after it.
        this.showTitle(this.arguments.getString("pageTitle"));
        this.setTitleFromSettings();
        
        ((HomeActivity)this.getActivity()).addBackButton();
    }
}
