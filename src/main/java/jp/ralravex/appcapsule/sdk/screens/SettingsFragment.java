/*
 * Builds a settings menu inside a white ScrollView, one row per entry of a fixed table of label
 * and target pairs. Tapping a row either starts a score-sorted search or opens its target URL in
 * the web view activity, while the push row holds a switch instead. The switch writes pushEnabled
 * through PushCheckListener. onStop saves a changed value to shared preferences and broadcasts an
 * update action built from the package name.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ThemedActionBarActivity;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;

public class SettingsFragment extends ProductSearchFragment implements android.view.View.OnClickListener {
    /**
     * Page data for page id "5"; it is read in onAttach and supplies the action bar title in
     * onStart.
     */
    private jp.ralravex.appcapsule.sdk.data.MapHolder appData;

    private final String appId;
    /**
     * Each row is {label, target}, where the target is the key "score", the key "push", or a URL.
     * onCreate extends row 3's URL with the configured store path.
     */
    private final String menuItems[][] = {
        {
            "\u30AA\u30B9\u30B9\u30E1\u5546\u54C1", "score"
        }, {
            "\u6700\u8FD1\u30C1\u30A7\u30C3\u30AF\u3057\u305F\u5546\u54C1", "http://shopping.yahoo.co.jp/my/view_history/"
        }, {
            "\u6CE8\u6587\u5C65\u6B74", "https://odhistory.shopping.yahoo.co.jp/cgi-bin/history-list"
        }, {
            "\u5E97\u8217\u60C5\u5831", "http://store.shopping.yahoo.co.jp/"
        }, {
            "T-POINT", "https://points.yahoo.co.jp/book"
        }, {
            "\u30DE\u30A4\u30DA\u30FC\u30B8", "http://shopping.yahoo.co.jp/my/"
        }, {
            "\u30D7\u30C3\u30B7\u30E5\u901A\u77E5", "push"
        }
    };
    private CompoundButton.OnCheckedChangeListener pushCheckListener;

    /**
     * Current switch state, loaded from preferences in onCreateView and compared with the stored
     * value in onStop.
     */
    Boolean pushEnabled;
    private SharedPreferences prefs;
    public SettingsFragment() {
        appId = "5";

        pushCheckListener = new PushCheckListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        appData = ((CapsuleApplication)activity.getApplication()).getPage(appId);
    }

    @Override
    public void onClick(View view) {
        // The row's tag is its menuItems entry, set in onCreateView.
        String item[] = (String[])(String[])view.getTag();
        // The "score" row calls searchSorted with the first row's label; every other clickable row
        // opens its target in the web view.
        if (item[1].equals("score"))
            searchSorted(menuItems[0][0]);
        else
        {
            Bundle bundle = new Bundle();
            bundle.putString("pageTitle", item[0]);
            bundle.putString("url_key", item[1]);
            Intent intent = new Intent(getActivity(), AppUtils.loadClass(getActivity(), "WebviewActivity"));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The store info link points at this app's own store
        menuItems[3][1] = (new StringBuilder(String.valueOf(menuItems[3][1]))).append(getConfig().getStorePath()).toString();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // Mode 0 is MODE_PRIVATE. Push defaults to enabled when "IS_PUSH_ENABLE" is missing, the
        // same default that onStop compares against.
        prefs = getActivity().getSharedPreferences(PrefKeys.PREFS_NAME, 0);
        pushEnabled = Boolean.valueOf(prefs.getBoolean("IS_PUSH_ENABLE", true));
        LinearLayout linearlayout = new LinearLayout(getActivity());
        linearlayout.setOrientation(1);
        String items[][] = menuItems;
        int i = items.length;
        for (int j = 0; j < i; j++) {
            String menuItem[] = items[j];
            LinearLayout linearlayout1 = (LinearLayout)LinearLayout.inflate(getActivity(), LayoutIds.item_list, null);
            linearlayout1.setTag(menuItem);
            // setOnClickListener makes the row clickable, so the push row's setClickable(false)
            // has to come after this call.
            linearlayout1.setOnClickListener(this);
            linearlayout.addView(linearlayout1);
            ((TextView)linearlayout1.findViewById(ViewIds.text1)).setText(menuItem[0]);
            if (!menuItem[1].equals("push"))
                continue;
            // The push row holds a switch instead of opening a page
            linearlayout1.setClickable(false);
            LinearLayout linearlayout2 = (LinearLayout)linearlayout1.findViewById(ViewIds.itemLL);
            Switch switch1 = new Switch(getActivity());
            // The listener is attached before setChecked, so applying the stored state also passes
            // through PushCheckListener and writes the same value back to pushEnabled.
            switch1.setOnCheckedChangeListener(pushCheckListener);
            switch1.setChecked(pushEnabled.booleanValue());
            linearlayout2.addView(switch1);
        }

        ScrollView scrollview = new ScrollView(getActivity());
        scrollview.addView(linearlayout);
        scrollview.setBackgroundColor(-1);
        return scrollview;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is read from the page data under the key made from "1" and text.
        String s = (String)appData.getIndexMap().get(AppUtils.makeKey("1", ViewAttribute.text));
        ((ThemedActionBarActivity)getActivity()).setTitleText(s);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Store a changed push setting and tell the app to update its registration
        if (pushEnabled.booleanValue() != prefs.getBoolean("IS_PUSH_ENABLE", true)) {
            // commit writes the value before the broadcast goes out. The action name is the app's
            // package name followed by ".UPDATE_GCM".
            prefs.edit().putBoolean("IS_PUSH_ENABLE", pushEnabled.booleanValue()).commit();
            Intent intent = new Intent((new StringBuilder(String.valueOf(getActivity().getPackageName()))).append(".UPDATE_GCM").toString());
            getActivity().sendBroadcast(intent);
        }
    }
}
