/*
 * Builds the settings screen as a vertical list of rows inside a ScrollView. The rows are:
 * switches for push, location push and beacons; a user-elements row; an optional pass-code row;
 * and one row per item fetched from the settings endpoint. onCreateView loads the three switch
 * states and finds the views. onStart either requests the list or rebuilds it from the kept items,
 * and onAcList stores the response and builds the rows. The switch listeners write back into the
 * package-visible fields, and onStop saves a changed push state. LogFlags.LOG_ERRORS adds a home
 * row, leaves the switches unset and skips saving.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.LogFlags;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.data.PassCodeSetting;

public class SettingsFragment2 extends PageFragment implements View.OnClickListener {


    /**
     * Label of the user-elements row, taken from the response title or from the user_elements
     * string.
     */
    private String userElementsTitle = "";
    /**
     * Raw list of ACListItem. It is null until the first response, and onStart uses that to decide
     * whether to request the list.
     */
    private List items;

    /**
     * These are boxed values that buildSettingsList unboxes into setChecked, so onCreateView must
     * load them before any build.
     */
    Boolean pushEnabled;
    Boolean geoPushEnabled;
    Boolean beaconEnabled;
    SharedPreferences prefs;

    private RelativeLayout splashLayout;
    private ScrollView scrollView;

    @Override
    public void onAcList(ACList response, ApiEndpoint endpoint) {
        // A null response or item list gives an empty list. The loop in buildSettingsList then
        // adds zero rows, and because items is now non-null, onStart will not request the list
        // again.
        if (response != null && response.getItems() != null) {
            items = response.getItems();
        } else {
            items = new ArrayList();
        }

        // A missing or empty title falls back to the localized user_elements string.
        if (response != null && response.getTitle() != null && !response.getTitle().equals("")) {
            userElementsTitle = response.getTitle();
        } else {
            userElementsTitle = getString(StringRes.user_elements);
        }

        buildSettingsList();
    }

    /**
     * Rebuilds every row from scratch and swaps the result into scrollView, so calling it again
     * replaces the rows rather than duplicating them. It needs items, the three flags, scrollView
     * and splashLayout to be set.
     */
    public void buildSettingsList() {
        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);

        // Preview-only row that reopens the home activity.
        if (LogFlags.LOG_ERRORS) {
            LinearLayout llc = (LinearLayout) LinearLayout.inflate(getActivity(), LayoutIds.item_list, null);
            llc.setOnClickListener(homeClickListener);
            TextView tv = (TextView) llc.findViewById(ViewIds.text1);
            tv.setText("プレビューアプリ更新");
            ll.addView(llc);
        }

        LinearLayout llc = (LinearLayout) LinearLayout.inflate(getActivity(), LayoutIds.item_list, null);
        ll.addView(llc);
        TextView tv = (TextView) llc.findViewById(ViewIds.text1);
        tv.setText(getString(StringRes.push));
        // The row itself does not take clicks; only the switch inside itemLL responds.
        llc.setClickable(false);
        LinearLayout itemLL = (LinearLayout) llc.findViewById(ViewIds.itemLL);

        Switch sw = new Switch(getActivity());
        // The listener is attached before setChecked. A new Switch starts unchecked, so
        // setChecked(true) calls the listener.
        sw.setOnCheckedChangeListener(pushListener);


        // In preview mode the switches stay unchecked, whatever is stored.
        if (!LogFlags.LOG_ERRORS)
            sw.setChecked(pushEnabled);

        itemLL.addView(sw);

        llc = (LinearLayout) LinearLayout.inflate(getActivity(), LayoutIds.item_list, null);
        ll.addView(llc);
        tv = (TextView) llc.findViewById(ViewIds.text1);
        tv.setText(getString(StringRes.location));
        llc.setClickable(false);
        itemLL = (LinearLayout) llc.findViewById(ViewIds.itemLL);

        sw = new Switch(getActivity());
        sw.setOnCheckedChangeListener(geoPushListener);


        if (!LogFlags.LOG_ERRORS)
            sw.setChecked(geoPushEnabled);

        itemLL.addView(sw);



        llc = (LinearLayout) LinearLayout.inflate(getActivity(), LayoutIds.item_list, null);
        ll.addView(llc);
        tv = (TextView) llc.findViewById(ViewIds.text1);
        tv.setText(getString(StringRes.beacon_setting));
        llc.setClickable(false);
        itemLL = (LinearLayout) llc.findViewById(ViewIds.itemLL);

        sw = new Switch(getActivity());
        // As with the other switches, a stored true makes the setChecked below run
        // BeaconCheckListener's enable path while the screen is being built.
        sw.setOnCheckedChangeListener(beaconListener);


        if (!LogFlags.LOG_ERRORS)
            sw.setChecked(beaconEnabled);

        itemLL.addView(sw);


        llc = (LinearLayout) LinearLayout.inflate(getActivity(), LayoutIds.item_list, null);
        llc.setOnClickListener(new UserElementsClickListener(this));
        ll.addView(llc);
        tv = (TextView) llc.findViewById(ViewIds.text1);
        tv.setText(userElementsTitle);

        CapsuleApplication app = (CapsuleApplication) getActivity().getApplication();
        // The pass-code row is added only when the application holds a setting whose status is the
        // string 1. Its label is that setting's title.
        PassCodeSetting passCodeSetting = app.getPassCodeSetting();
        //check passcode setting
        if (passCodeSetting != null && passCodeSetting.getStatus().equals("1")) {
            llc = (LinearLayout) LinearLayout.inflate(getActivity(), LayoutIds.item_list, null);
            llc.setOnClickListener(new PassCodeClickListener(this));
            ll.addView(llc);
            tv = (TextView) llc.findViewById(ViewIds.text1);
            tv.setText(passCodeSetting.getTitle());
        }

        // Adds one row per fetched item. The row's tag carries the item, which onClick reads back,
        // and the label shown is getThumbnailUrl().
        for (int i = 0; i < items.size(); i++) {
            ACListItem item = (ACListItem) items.get(i);
            llc = (LinearLayout) LinearLayout.inflate(getActivity(), LayoutIds.item_list, null);
            llc.setTag(item);
            llc.setOnClickListener(this);
            ll.addView(llc);
            tv = (TextView) llc.findViewById(ViewIds.text1);
            tv.setText(item.getThumbnailUrl());
        }

        // ScrollView accepts only one direct child, so the old content is removed before the new
        // list is added.
        scrollView.removeAllViews();
        scrollView.addView(ll);

        // Hides the loading overlay once the rows exist.
        splashLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the item rows built in the loop use this fragment as their click listener, so the
        // tag is always an ACListItem.
        ACListItem acli = (ACListItem) view.getTag();
        Bundle args = new Bundle();
        // The item's getThumbnailUrl() becomes the page title, and getType() is passed as url_key
        // to the WebviewActivity class.
        args.putString("pageTitle", acli.getThumbnailUrl());
        args.putString("url_key", acli.getType());
        Intent i = new Intent(getActivity(), AppUtils.loadClass(getActivity(), "WebviewActivity"));
        i.putExtras(args);
        startActivity(i);
    }

    /**
     * Field initializers run at construction, so these listeners already exist when
     * buildSettingsList attaches them.
     */
    private View.OnClickListener homeClickListener = new HomeClickListener(this);

    private CompoundButton.OnCheckedChangeListener pushListener = new PushCheckListener2(this);
    private CompoundButton.OnCheckedChangeListener geoPushListener = new GeoPushCheckListener(this);
    private CompoundButton.OnCheckedChangeListener beaconListener = new BeaconCheckListener(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Each flag defaults to true when nothing is stored, and onStop uses the same default.
        prefs = getActivity().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        pushEnabled = prefs.getBoolean("IS_PUSH_ENABLE", true);
        geoPushEnabled = prefs.getBoolean("IS_GEOPUSH_ENABLE", true);
        beaconEnabled = prefs.getBoolean("IS_BEACON_ENABLE", true);

        ViewGroup root = (ViewGroup) inflater.inflate(LayoutIds.fragment_setting, container, false);
        scrollView = (ScrollView) root.findViewById(ViewIds.scrollView);

        TextView acidTV = (TextView) root.findViewById(ViewIds.acidTV);
        // acid, menuTextColor and menuBgColor are inherited fields.
        acidTV.setText("ID: " + this.acid);
        acidTV.setTextColor(AppUtils.parseColor(this.menuTextColor));


        LinearLayout acidLL = (LinearLayout) root.findViewById(ViewIds.acidLL);
        // In preview mode the ID bar is hidden instead of colored.
        if (!LogFlags.LOG_ERRORS) acidLL.setBackgroundColor(AppUtils.parseColor(this.menuBgColor));
        else acidLL.setVisibility(View.GONE);


        splashLayout = (RelativeLayout) root.findViewById(ViewIds.splash);
        return root;

    }

    @Override
    public void onStart() {

        super.onStart();
        showTitle("設定");
        setTitleFromSettings();

        ((HomeActivity)getActivity()).addBackButton();

        // The first start fetches from the settings endpoint and passes splashLayout along with
        // the request. Later starts rebuild from the kept items without a request.
        if (items == null) {
            requestList(ApiEndpoint.settings, null, splashLayout);
        } else {
            buildSettingsList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if(!LogFlags.LOG_ERRORS){
            // Comparing with the stored value means the broadcast goes out only when the push
            // setting really changed. For example, turning push off and back on sends nothing.
            if (pushEnabled != prefs.getBoolean("IS_PUSH_ENABLE", true)) {
                prefs.edit().putBoolean("IS_PUSH_ENABLE", pushEnabled).commit();

                // The broadcast action is scoped to this app: its package name followed by
                // .UPDATE_GCM.
                Intent it = new Intent(getActivity().getPackageName() + ".UPDATE_GCM");
                getActivity().sendBroadcast(it);
            }

        }
    }
}
