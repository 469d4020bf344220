/*
 * Builds and runs the app's bottom tab bar from the settings of page "0". onAttach reads the
 * colors and the link, text and icon lists, and turns them into the parallel arrays tabTitles,
 * tabTags and iconNames. onCreateView adds one PageContainerFragment per tag and attaches a touch
 * listener to each tab. onTabChanged either records the tab as current or, for webview tabs,
 * stores its index and posts WebviewLauncher. showTab switches tabs from code and posts a delayed
 * updater for pages nested inside a tab. The helper classes in this package read tabHost,
 * tabTitles, tabTags and selectedIndex directly.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.data.MapHolder;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;

public class MenuTabFragment extends PageFragment implements
		TabHost.OnTabChangeListener {

	private String[] iconNames;
	String[] tabTitles;
	String[] tabTags;
	private String bgColor6, selectColor, textColor6;

	/**
	 * The last non-webview tab that was selected; onResume selects it again, so returning from the
	 * webview activity shows the earlier tab.
	 */
	private String currentTag = PageType.MENU_TAB_HOME.getCode();
	FragmentTabHost tabHost;
	/**
	 * Index into tabTitles and tabTags of the webview tab just chosen; onTabChanged sets it before
	 * WebviewLauncher reads it.
	 */
	int selectedIndex = 0;

	private MapHolder appConfig;

	private ViewGroup rootView;

	/**
	 * A tab with no icon entry uses the item_tab2 layout. The others use item_tab1 with a state
	 * drawable tinted with selectColor and textColor6. An empty icon name keeps the padding but
	 * sets no image.
	 */
	public LinearLayout createTabView(final int position) {
		LinearLayout view = null;
		if (iconNames == null || iconNames[position] == null) {
			view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
					LayoutIds.item_tab2, null);
		} else {
			view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
					LayoutIds.item_tab1, null);
			ImageView iconIv = (ImageView) view
					.findViewById(ViewIds.tabIconIv);
			if (!iconNames[position].equals("")) {
				iconIv.setImageDrawable(DrawableUtils.createStateDrawable(
						getActivity(), iconNames[position], selectColor,
						textColor6));
			}
			int p4 = getResources().getDimensionPixelSize(
					DimenResources.margin4dp);
			iconIv.setPadding(p4, p4, p4, p4);
		}
		TextView tv = (TextView) view.findViewById(ViewIds.tabTitleTv);
		tv.setText(tabTitles[position]);

		tv.setTextColor(DrawableUtils.createColorStateList(selectColor,
				textColor6));

		return view;

	}

	/**
	 * If pageId is one of the tabs, switches to that tab; otherwise it opens the "other" tab and
	 * lets that tab's page open pageId. url and last are handed on to the nested page.
	 */
	public void showTab(final String pageId, final String url, String last) {
		final List<String> list = Arrays.asList(tabTags);
		if (list.contains(pageId)) {
			// 該当IDがあればタブを切り替え
			tabHost.setCurrentTabByTag(pageId);
			// The first five characters are compared with the group folder code, so a tag of five
			// characters or fewer never gets the nested-page update.
			if (pageId.length() > 5
					&& pageId.substring(0, 5).equals(
							PageType.GROUP_FOLDER.getCode())) {
				// The 500 ms delay runs the updater after the tab switch. The updater looks up the
				// tab's fragments by tag and does nothing if they are not there yet.
				final Handler handler = new Handler();
				handler.postDelayed(new TopicsTabUpdater(this, pageId, url,
						last), 500);
			}
		} else {
			// 該当IDがなければ「その他」タブから開く
			tabHost.setCurrentTabByTag(PageType.MENU_TAB_OTEHR.getCode());
			Handler handler = new Handler();
			handler.postDelayed(new OtherTabUpdater(this, pageId, url, last),
					500);
		}
	}

	public FragmentTabHost getTabHost() {
		return tabHost;
	}

	public String[] getTabTags() {
		return tabTags;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		appConfig = ((CapsuleApplication) activity.getApplication())
				.getPage("0");
		bgColor6 = (String) appConfig.getIndexMap().get(
				AppUtils.makeKey("2", ViewAttribute.bg_color));
		selectColor = (String) appConfig.getIndexMap().get(
				AppUtils.makeKey("2", ViewAttribute.select_color));
		textColor6 = (String) appConfig.getIndexMap().get(
				AppUtils.makeKey("2", ViewAttribute.color));
		String[] iconList = AppUtils.mapToSortedArray((Map) appConfig.getItemMap()
				.get(AppUtils.makeKey("2", ViewAttribute.img_list)));
		String[] links = AppUtils.mapToSortedArray((Map) appConfig.getItemMap().get(
				AppUtils.makeKey("2", ViewAttribute.link_list)));
		String[] texts = AppUtils.mapToSortedArray((Map) appConfig.getItemMap().get(
				AppUtils.makeKey("2", ViewAttribute.text_list)));
		// Missing colors fall back to black for the selected state and white for normal text.
		if (selectColor==null || selectColor.equals("")) {
			selectColor = "#000000";
		}
		if (textColor6==null || textColor6.equals("")) {
			textColor6 = "#ffffff";
		}
		// リンクが5件以上なら先頭3件と「その他」タブにまとめる
		if (links.length > 4) {
			tabTitles = new String[5];
			tabTitles[0] = "ホーム";
			tabTitles[1] = texts[0];
			tabTitles[2] = texts[1];
			tabTitles[3] = texts[2];
			tabTitles[4] = "その他";
			// iconNames stays null when no icons are configured, which makes createTabView use
			// item_tab2 for every tab.
			if (iconList != null && iconList.length != 0) {
				iconNames = new String[5];
				iconNames[0] = "ic_home.png";
				iconNames[1] = iconList[0];
				iconNames[2] = iconList[1];
				iconNames[3] = iconList[2];
				iconNames[4] = "ic_menu.png";
			}
			tabTags = new String[5];
			tabTags[0] = PageType.MENU_TAB_HOME.getCode();
			tabTags[1] = links[0];
			tabTags[2] = links[1];
			tabTags[3] = links[2];
			tabTags[4] = PageType.MENU_TAB_OTEHR.getCode();

		} else {
			tabTitles = new String[texts.length + 1];
			tabTitles[0] = "ホーム";
			if (iconList != null && iconList.length != 0) {
				iconNames = new String[texts.length + 1];
				iconNames[0] = "ic_home.png";
			}
			tabTags = new String[texts.length + 1];
			tabTags[0] = PageType.MENU_TAB_HOME.getCode();
			// Assumes links, and iconList when icons are set, have at least as many entries as
			// texts.
			for (int i = 0; i < texts.length; i++) {
				tabTitles[i+1] = texts[i];
				tabTags[i + 1] = links[i];
				if (iconNames != null)
					iconNames[i+1] = iconList[i];
			}
		}
	}

	@SuppressWarnings("null")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		rootView = (ViewGroup) inflater.inflate(
				LayoutIds.fragment_menu_tab_bottom, container, false);

		tabHost = (FragmentTabHost) rootView
				.findViewById(android.R.id.tabhost);

		tabHost.setup(getActivity(),
				getChildFragmentManager(),
				android.R.id.tabcontent);

		tabHost.getTabWidget().setDividerDrawable(null);
		// bgColor6 may be null; "#FFFFFF" is passed as the default color.
		tabHost.getTabWidget().setBackgroundColor(AppUtils.parseColorWithDefault(bgColor6, "#FFFFFF"));

		// Each tab's bundle tells its PageContainerFragment which page to show. FragmentTabHost
		// also uses the tag as that fragment's tag, and the touch listener and the updaters look
		// fragments up by that tag.
		for (int i = 0; i < tabTitles.length; i++) {
			Bundle bundle = new Bundle();
			bundle.putString("pageId", tabTags[i]);
			bundle.putString("pageTitle", tabTitles[i]);
			bundle.putBoolean("TAB", true);
			tabHost.addTab(
					tabHost.newTabSpec(tabTags[i]).setIndicator(
							createTabView(i)), PageContainerFragment.class, bundle);
		}

		tabHost.setOnTabChangedListener(this);

		int count = tabHost.getTabWidget().getChildCount();
		// The touch listeners are added after all tabs exist, so the child count matches
		// tabTitles.
		for (int i = 0; i < count; i++) {
			tabHost.getTabWidget().getChildAt(i)
					.setOnTouchListener(new TabTouchListener3(this));
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulled so that onResume skips reselection once the view is gone.
		tabHost = null;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (tabHost != null) {
			tabHost.setCurrentTabByTag(currentTag);
		}
	}

	@Override
	public void onTabChanged(String tabId) {

		// An unrecognised tag prefix only shows a dialog; the tab change still goes on below.
		if (!AppUtils.isAllowedPrefix(tabId)) {
			DialogHelper.showTextDialog(getActivity(), "",
					getString(StringRes.dialog_msg_newcontent), null);
		}

		// Webview tabs open a separate activity and never become currentTag, so onResume can
		// switch back to the tab shown before.
		if (tabId.length() > 5
				&& tabId.substring(0, 5).equals(
						PageType.WEBVIEW.getCode())) {
			for (int i = 0; i < tabTags.length; i++) {
				if (tabId.equals(tabTags[i])) {
					selectedIndex = i;
					break;
				}
			}
			Handler handler = new Handler();
			// Posted, so the activity starts after this callback has returned rather than inside
			// it.
			handler.post(new WebviewLauncher(this));
		} else {
			currentTag = tabId;
		}
	}
}
