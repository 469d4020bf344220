/*
 * Base screen fragment that themes a page and runs its server requests. On attach it copies colors
 * and background settings from the host activity, and per-page settings can then override them
 * through applySettings. Each request method records a numeric kind in requestType, shows a
 * spinner, builds a POST body from shared base parameters, and queues a BodyRequest whose
 * listeners belong to the kind of call. When the network is down, a retry dialog is shown instead,
 * and dispatchRetry uses requestType to reissue the same kind of request. Navigation methods
 * resolve page ids from the top page's menu and open activities or swap fragments in the parent
 * stack.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.apache.http.HttpStatus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.AnimationResources;
import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.CustomActionBarActivity;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.HomeDrawerActivity;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AesCrypto;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BodyRequest;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;
import jp.ralravex.appcapsule.sdk.common.LogFlags;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.data.FavoriteShopList;
import jp.ralravex.appcapsule.sdk.data.GroupFolder;
import jp.ralravex.appcapsule.sdk.data.LinkList;
import jp.ralravex.appcapsule.sdk.data.MapHolder;
import jp.ralravex.appcapsule.sdk.data.Pallet;
import jp.ralravex.appcapsule.sdk.data.PassCodeSetting;
import jp.ralravex.appcapsule.sdk.data.PointCardDetail;
import jp.ralravex.appcapsule.sdk.data.PointCardList;
import jp.ralravex.appcapsule.sdk.data.PushOpen;
import jp.ralravex.appcapsule.sdk.data.Reserve;
import jp.ralravex.appcapsule.sdk.data.ShopCategoryList;
import jp.ralravex.appcapsule.sdk.data.ShopDetail;
import jp.ralravex.appcapsule.sdk.data.ShopKeyWordSearchSetting;
import jp.ralravex.appcapsule.sdk.data.ShopList;
import jp.ralravex.appcapsule.sdk.data.Stamp;
import jp.ralravex.appcapsule.sdk.data.UserElement;

public class PageFragment extends PageRouterFragment {

	/**
	 * Kind of the most recently started request: 1 to 21, each set by one request method.
	 * dispatchRetry reads it to pick which method to call again, and 0 before any request matches
	 * no branch there.
	 */
	public int requestType = 0;

	/**
	 * Theme values seeded by loadAppSettings from the host activity. applyBackgroundSettings and
	 * applyTitleSettings may then replace them with page-specific values.
	 */
	public String bgType;
	public String bgColor;
	public String startColor;
	public String endColor;
	public String bgImage;

	public String menuText;
	public String menuTextColor;
	public String menuBgType;
	public String menuBgColor;
	public String menuBgImage;

	/**
	 * Both arrays are filled by applyMainVisualSettings from the page's section "2" maps, in the
	 * order mapToSortedArray returns.
	 */
	public String imageList[];
	public String linkList[];
	public String mainVisualTime;
	public Boolean autoScroll;

	public String textColor;
	public String tagBgColor;
	public String tagTextColor;
	public String accentColor;

	public Context context;

	/**
	 * Page arguments. They come from getArguments on first creation, and from the saved state
	 * after recreation.
	 */
	public Bundle arguments;

	public Activity activity;
	/**
	 * A single modal spinner shared by every request that has no inline list progress bar.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Defaults for the main visual; applyMainVisualSettings replaces them only when the page
	 * supplies values.
	 */
	public PageFragment() {
		mainVisualTime = "0";
		autoScroll = false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This runs before the activity field is assigned, so loadAppSettings reaches the host
		// through getActivity, which is already set after super.onAttach.
		this.loadAppSettings();

		this.activity = activity;
		context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restoring from the saved bundle keeps the arguments across recreation, because
		// onSaveInstanceState stores them under the same "bunde_key" key.
		if (savedInstanceState != null) {
			arguments = savedInstanceState.getBundle("bunde_key");
		} else {
			arguments = getArguments();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		((CustomActionBarActivity) getActivity()).removeBackButton();
		// The back button is removed first, and then the drawer menu button is added only for
		// pages opened with the SLIDE argument.
		addSlideMenuButton();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancelling here keeps a spinner started by a request from staying on screen while the
		// fragment is paused.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with onCreate: without this, a recreated fragment would fall back to getArguments.
		outState.putBundle("bunde_key", arguments);
	}

	public void onSplashShown(Boolean showSplash) {
		//サブクラスでオーバーライドする
	}
	/**
	 * The host must be a CustomActionBarActivity. Its config is loaded only when backgroundType is
	 * still null, so repeated attaches reuse the values already loaded. Note the pairings as
	 * coded: textColor takes the activity's menuTextColor, tagBgColor and tagTextColor take the
	 * search colors, and accentColor takes footerTextColor.
	 */
	public void loadAppSettings() {
		if (((CustomActionBarActivity) getActivity()).backgroundType == null) {
			((CustomActionBarActivity) getActivity()).loadConfig();
		}
		bgType = ((CustomActionBarActivity) getActivity()).backgroundType;
		bgColor = ((CustomActionBarActivity) getActivity()).bgColor;
		startColor = ((CustomActionBarActivity) getActivity()).gradientStartColor;
		endColor = ((CustomActionBarActivity) getActivity()).gradientEndColor;
		bgImage = ((CustomActionBarActivity) getActivity()).bgImage;
		menuBgColor = ((CustomActionBarActivity) getActivity()).naviBgColor;

		menuTextColor = ((CustomActionBarActivity) getActivity()).naviTextColor;
		textColor = ((CustomActionBarActivity) getActivity()).menuTextColor;
		tagBgColor = ((CustomActionBarActivity) getActivity()).searchBgColor;
		tagTextColor = ((CustomActionBarActivity) getActivity()).searchTextColor;
		accentColor = ((CustomActionBarActivity) getActivity()).footerTextColor;
	}

	/**
	 * Paints the ImageView with id bg inside rootView. Type "1" uses a solid color, falling back
	 * to white when bgColor cannot be parsed. Type "11" uses a gradient from startColor to
	 * endColor. Any other type loads bgImage as the image. bgType must be non-null, which
	 * loadAppSettings ensures.
	 */
	public void applyBackground(ViewGroup rootView) {
		ImageView bgImageView = (ImageView) rootView.findViewById(ViewIds.bg);
		if (bgType.equals("1")) {
			bgImageView.setBackgroundColor(AppUtils.parseColorWithDefault(
					bgColor, "#FFFFFF"));
		} else if (bgType.equals("11")) {//グラデーション色
			bgImageView.setBackgroundDrawable(DrawableUtils
					.createGradientDrawable(startColor, endColor, "1", ""));
		} else {
			bgImageView.setImageDrawable(DrawableUtils.loadDrawable(getActivity(), bgImage));
		}
	}

	/**
	 * A null list means there is no inline progress bar, so the modal dialog is used. A new dialog
	 * is created only when none is showing, so back-to-back requests do not stack several
	 * spinners.
	 */
	public void showLoading(RelativeLayout list){
		if (list == null) {
			if (progressDialog == null || (!progressDialog.isShowing())) {
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage(getString(StringRes.loading));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.show();
			}
		} else {
			list.findViewById(ViewIds.progressBar).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides both indicators, because the caller may not know which one showLoading chose: the
	 * inline bar when a list is given, and the modal dialog whenever it is showing.
	 */
	public void hideLoading(RelativeLayout list) {
		if (list != null) {
			list.findViewById(ViewIds.progressBar).setVisibility(View.GONE);
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	/**
	 * Shared error path for server calls. appStatus holds the server code at index 0 and its
	 * message at index 1. The first check opens the login-expired dialog whether or not showSplash
	 * is set. With showSplash false, other errors are only logged. A missing error or response is
	 * treated as a network failure and ends in the finish dialog.
	 */
	public void handleAcError(VolleyError error, final ApiEndpoint requestType,
			final Map params, final Boolean showSplash, RelativeLayout list) {
		AppUtils.logError("responseACError ==============");
		// The spinner is hidden before any dialog, so the error dialog is never shown behind a
		// loading indicator.
		hideLoading(list);

		if (error != null && error.networkResponse != null) {
			final String appStatus[] = AppUtils
					.parseAppStatusBytes(error.networkResponse.data);

			// Every error that has a response is reported with the HTTP status, the error message,
			// and both server status fields, before the branching below decides which dialog to
			// show.
			CrashReporter.getInstance().logApiError(
					"HTTP_CODE:" + error.networkResponse.statusCode
							+ " HTTP_MSG:" + error.getMessage() + " AC_CODE:"
							+ appStatus[0] + " AC_MSG:" + appStatus[1]);
			if (LogFlags.LOG_ERRORS == true && appStatus[0].equals("49")) {
				//49:トークン期限切れ時
				AppUtils.logVerbose("responseACError login token expire");
				showErrorDialog(appStatus[1]);
			} else if (showSplash) {
				if (appStatus[0].equals("40")) {
					//40:エラーを上げる。
					AppUtils.logVerbose("responseACError result[0] = 40");
					// For code 40: user_elements errors get a dialog with
					// UserElementsDialogListener, settings errors show no dialog at all, and every
					// other endpoint gets a plain message dialog.
					if (requestType == ApiEndpoint.user_elements) {
						DialogHelper.showTextDialog(getActivity(), "",
								appStatus[1], new UserElementsDialogListener(
										this));
					} else if (requestType != ApiEndpoint.settings) {
						DialogHelper.showTextDialog(getActivity(), "",
								appStatus[1], null);
					}
				} else if (appStatus[0].equals("49")) {
					// 49:auth errorを上げる。
					AppUtils.logVerbose("responseACError result[0] = 49");
					DialogHelper
							.showTextDialog(getActivity(), "エラー", appStatus[1], null);
				} else {
					//network error
					int statusCode = error.networkResponse.statusCode;
					// Only 400, 401, 403 and 404 offer a retry with the same endpoint and
					// parameters. Any other status, such as 500, leads to the finish dialog
					// instead.
					if (statusCode == HttpStatus.SC_BAD_REQUEST
							|| statusCode == HttpStatus.SC_UNAUTHORIZED
							|| statusCode == HttpStatus.SC_FORBIDDEN
							|| statusCode == HttpStatus.SC_NOT_FOUND) {
						AppUtils.logVerbose("responseACError errorCode:"
								+ statusCode);
						showRetryDialog(requestType, params, showSplash, list);
					} else {
						AppUtils.logVerbose("responseACError errorCode:"
								+ statusCode + " finish");
						showFinishDialog();
					}
				}
			} else {
				AppUtils.logVerbose("responseACError !isShowSplash");
			}
		} else {
			AppUtils.logVerbose("responseACError error == null");
			//treat error with network error.
			if (showSplash) {
				showFinishDialog();
			}
		}
	}

	/**
	 * The retry listener keeps the endpoint, params, showSplash and list, so a retry can rebuild
	 * the same call. The cancel listener gets only this fragment.
	 */
	public void showRetryDialog(final ApiEndpoint endPoint, final Map params,
			final Boolean showSplash, final RelativeLayout list) {
		AppUtils.logVerbose("showErrorDailogToRetry");
		DialogHelper.showRetryDialog(getActivity(),
				new RetryClickListener2(this, endPoint, params, showSplash, list),
				new RetryCancelClickListener(this));
	}

	public void showFinishDialog() {
		AppUtils.logVerbose("showErrorToFinishActivity");
		DialogHelper.showErrorDialog(getActivity(), new FinishClickListener(this));
	}

	public void addSlideMenuButton() {
		// The cast requires a HomeDrawerActivity host only when SLIDE is true. A missing or false
		// flag leaves the action bar unchanged.
		if (arguments != null && arguments.getBoolean("SLIDE", false)) {
			((HomeDrawerActivity) getActivity()).addMenuButton();
		}
	}

	/**
	 * Same type rules as applyBackground, but every type, images included, is set as the
	 * background of the given view group rather than as an ImageView image.
	 */
	public void applyBackgroundTo(ViewGroup ui) {
		if (bgType.equals("1")) {
			ui.setBackgroundColor(AppUtils.parseColorWithDefault(bgColor, "#FFFFFF"));
		} else if (bgType.equals("11")) {//グラデーション色
			ui.setBackgroundDrawable(DrawableUtils
					.createGradientDrawable(startColor, endColor, "1", ""));
		} else {
			ui.setBackgroundDrawable(DrawableUtils.loadDrawable(getActivity(), bgImage));
		}
	}

	/**
	 * Walks the view tree depth first, styling children of a nested group before the group's own
	 * tag is checked. Tag "2" sets textColor, "3" sets the tag text and background colors, "4"
	 * sets accentColor, and "5" tints an ImageButton's drawable with accentColor. A view with tags
	 * "2" to "4" must be a TextView and one with tag "5" an ImageButton, or the cast fails.
	 */
	public void applyTagStyles(ViewGroup rootView) {
		int count = rootView.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = rootView.getChildAt(i);
			if (v instanceof ViewGroup) {
				applyTagStyles((ViewGroup) v);
			}
			final Object tag = v.getTag();
			if (tag != null) {
				if (tag.equals("2")) {
					((TextView) v).setTextColor(AppUtils.parseColor(textColor));
				} else if (tag.equals("3")) {
					((TextView) v).setTextColor(AppUtils.parseColor(tagTextColor));
					((TextView) v).setBackgroundColor(AppUtils
							.parseColor(tagBgColor));
				} else if (tag.equals("4")) {
					((TextView) v).setTextColor(AppUtils
							.parseColor(accentColor));
				} else if (tag.equals("5")) {
					((ImageButton) v).setImageDrawable(DrawableUtils.tintDrawable(getActivity(), ((ImageButton)v).getDrawable(), accentColor));
				}
			}
		}

	}

	/**
	 * Applies page-level overrides in three sections: key prefix "0" for background, "1" for title
	 * bar, "2" for main visual. Values the page leaves missing or empty keep the current settings.
	 */
	public void applySettings(MapHolder item) {
		applyBackgroundSettings(item);
		applyTitleSettings(item);
		applyMainVisualSettings(item);
	}

	/**
	 * Empty default callbacks, one per response type. A subclass overrides the ones for the data
	 * its screen shows.
	 */
	public void onAcList(ACList object, final ApiEndpoint requestType) {
	}

	public void onUserElement(UserElement object, Boolean showSplash) {
	}

	public void onShopKeyWordSearchSetting(ShopKeyWordSearchSetting object) {

	}

	public void onShopList(ShopList object) {

	}

	public void onShopDetail(ShopDetail object) {

	}

	public void onFavoriteShopList(final ApiEndpoint requestType,
			FavoriteShopList object) {

	}

	public void onPass(PassCodeSetting object) {

	}

	public void onPointCardList(PointCardList object) {

	}

	public void onPointCardDetail(PointCardDetail object) {

	}

	public void onAcListItem(ACListItem object) {

	}

	public void onPallet(Pallet object) {

	}

	public void onReserve(Reserve object) {

	}

	public void onStamp(Stamp object) {

	}

	public void onGroupFolder(GroupFolder object) {

	}

	public void onGroupFolderUpdated(GroupFolder object) {

	}

	public void onLinkList(LinkList object) {

	}

	public void onShopCategoryList(ShopCategoryList object) {

	}

	public void onPushOpen(PushOpen object) {

	}

	/**
	 * The type is resolved first, so only the fields that type uses are read. For example, a page
	 * whose type is "11" updates startColor and endColor and leaves bgColor and bgImage as they
	 * were.
	 */
	public void applyBackgroundSettings(MapHolder item) {
		bgType = getSettingOrDefault(item,
				AppUtils.makeKey("0", ViewAttribute.bg_type), bgType);
		if (bgType.equals("1")) {
			bgColor = getSettingOrDefault(item,
					AppUtils.makeKey("0", ViewAttribute.bg_color), bgColor);
		} else if (bgType.equals("11")) {//グラデーション色
			startColor = getSettingOrDefault(item,
					AppUtils.makeKey("0", ViewAttribute.start_color), startColor);
			endColor = getSettingOrDefault(item,
					AppUtils.makeKey("0", ViewAttribute.end_color), endColor);
		} else {
			bgImage = getSettingOrDefault(item,
					AppUtils.makeKey("0", ViewAttribute.bg_img), bgImage);
		}
	}

	public void applyTitleSettings(MapHolder item) {
		menuText = getSettingOrDefault(item,
				AppUtils.makeKey("1", ViewAttribute.text), menuText);
		menuTextColor = getSettingOrDefault(item,
				AppUtils.makeKey("1", ViewAttribute.text_color), menuTextColor);
		menuBgType = getSettingOrDefault(item,
				AppUtils.makeKey("1", ViewAttribute.bg_type), menuBgType);
		menuBgColor = getSettingOrDefault(item,
				AppUtils.makeKey("1", ViewAttribute.bg_color), menuBgColor);
		menuBgImage = getSettingOrDefault(item,
				AppUtils.makeKey("1", ViewAttribute.bg_img), menuBgImage);
	}

	/**
	 * autoScroll is only ever switched on here: a page without "1" leaves the earlier value, false
	 * by default. mainVisualTime keeps "0" unless the page supplies a time, even an empty one,
	 * since that value is not checked for emptiness.
	 */
	public void applyMainVisualSettings(MapHolder item) {
		imageList = AppUtils
				.mapToSortedArray((Map<String, String>) item.getItemMap().get(
						AppUtils.makeKey("2", ViewAttribute.img_list)));
		String auto = (String) item.getIndexMap().get(
				AppUtils.makeKey("2", ViewAttribute.auto_scroll));
		if (auto != null && auto.equals("1")) {
			autoScroll = true;
		}
		String time = (String) item.getIndexMap().get(
				AppUtils.makeKey("2", ViewAttribute.mainvisual_time));
		if (time != null) {
			mainVisualTime = time;
		}
		linkList = AppUtils
				.mapToSortedArray((Map<String, String>) item.getItemMap().get(
						AppUtils.makeKey("2", ViewAttribute.link_list)));
	}

	/**
	 * Returns defaultV both when the key is absent and when its value is the empty string. For
	 * example, a value of "" keeps the setting from loadAppSettings rather than blanking it.
	 */
	public String getSettingOrDefault(MapHolder item, String key, String defaultV) {
		String val = (String) item.getIndexMap().get(key);
		return (val != null && !val.equals("")) ? val : defaultV;
	}

	public void onPageReady(Boolean refresh) {
		//サブクラスでオーバーライドする
	}

	/**
	 * The action bar color is always applied. A non-empty menuBgImage is shown as a logo with the
	 * title text cleared. Otherwise the text title is shown and any logo is removed.
	 */
	public void openCurrentPage() {
		setTitleFromSettings();
		if (menuBgImage != null && !menuBgImage.equals("")) {
			((HomeActivity) getActivity()).showLogo(menuBgImage);
			((HomeActivity) getActivity()).setTitleText("");
		} else {
			showTitle(menuText);
			((HomeActivity) getActivity()).clearLogo();
		}
	}

	public void setTitleFromSettings() {
		((HomeActivity) getActivity()).setActionBarBackground(menuBgColor);
	}

	/**
	 * Nothing changes for fragments shown inside a group tab. Otherwise the title is the given
	 * text if non-empty, then menuText if non-empty, and otherwise an empty string.
	 */
	public void showTitle(String title) {
		if ((getArguments() == null)
				|| (!getArguments().getBoolean("isInGroupTab", false))) {

			((HomeActivity) getActivity()).setTitleColor(menuTextColor);
			if (title != null && !title.equals("")) {
				((HomeActivity) getActivity()).setTitleText(title);
			} else if (menuText != null && !menuText.equals("")) {
				((HomeActivity) getActivity()).setTitleText(menuText);
			} else {
				((HomeActivity) getActivity()).setTitleText("");
			}
		}
	}

	/**
	 * Resolves pageId against the menu of the top page "0". When a link equals pageId, that entry
	 * opens at once, through openContent when open is true or openPage otherwise, and the method
	 * returns. Links carrying the group folder prefix are only queried when no direct match
	 * exists, because the return comes before that loop.
	 */
	public void openMenuItem(String pageId, Boolean open,
			Boolean inSlide_naviState) {
		if (pageId != null && !pageId.equals("")) {
			final MapHolder topPage = ((CapsuleApplication) getActivity()
					.getApplication()).getPage("0");
			// The top page's menu_type picks the menu page code: "icon", "image" and "button" map
			// directly, "tab" and "slide" both map to MENU_TAB, and anything else to MENU_TEXT.
			String modeStr = (String) topPage.getIndexMap().get(
					AppUtils.makeKey("0", ViewAttribute.menu_type));
			String mode;
			if (modeStr.equals("icon")) {
				mode = PageType.MENU_ICON.getCode();
			} else if (modeStr.equals("image")) {
				mode = PageType.MENU_IMAGE.getCode();
			} else if (modeStr.equals("button")) {
				mode = PageType.MENU_BUTTON.getCode();
			} else if (modeStr.equals("tab") || modeStr.equals("slide")) {
				mode = PageType.MENU_TAB.getCode();
			} else {
				mode = PageType.MENU_TEXT.getCode();
			}

			MapHolder topPageSetting = ((CapsuleApplication) getActivity()
					.getApplication()).getPage(mode);
			// Tab-style menus keep their text and link lists under key prefix "2", and every other
			// menu style under "3".
			String containerCode;
			if (mode.equals(PageType.MENU_TAB.getCode())
					|| mode.equals(PageType.MENU_SLIDE.getCode())) {
				containerCode = "2";
			} else {
				containerCode = "3";
			}

			// textList and linkList are parallel arrays: entry i of one pairs with entry i of the
			// other, so textList must be at least as long as linkList.
			final String[] textList = AppUtils.mapToSortedArray((Map<String, String>) topPageSetting.getItemMap().get(AppUtils.makeKey(containerCode, ViewAttribute.text_list)));
			final String[] linkList = AppUtils.mapToSortedArray((Map<String, String>) topPageSetting.getItemMap().get(AppUtils.makeKey(containerCode, ViewAttribute.link_list)));

			// 遷移先がグループフォルダだった場合
			List<Map<String, String>> groups = new ArrayList<Map<String, String>>();

			for (int i = 0; i < linkList.length; i++) {
				String link = linkList[i];
				// 遷移したいコンテンツかを確認
				if (link.equals(pageId)) {
					if (open) {
						openContent(linkList[i], textList[i], inSlide_naviState);
					} else {
						openPage(linkList[i], textList[i]);
					}
					//終わったらループを抜ける
					return;
				}

				// 含まれていなかったらグループフォルダを確認しに行くためリストへ加える
				if ((link.length() > 5)
						&& (link.substring(0, 5).equals(PageType.GROUP_FOLDER.getCode()))) {
					Map<String, String> group = new HashMap<String, String>();
					group.put("pageTitle", textList[i]);
					group.put("pageId", linkList[i]);
					groups.add(group);
				}
			}
			//グループフォルダを順番に確認する
			for (Map<String, String> group : groups) {
				// One request is sent per folder with the folder's id as page_number.
				// requestGroupFolder sets no tag and cancels nothing, so these requests can all be
				// in flight at once.
				Map<String,String> params = new HashMap<String, String>();
				params.put(RequestParam.page_number.toString(), group.get("pageId"));
				requestGroupFolder(ApiEndpoint.group_folder, params, null);
			}
		}
	}

	/**
	 * Inside slide navigation the page replaces the current fragment. Otherwise, allowed page ids
	 * open in a separate ContentActivity, loaded by name, with the title and id as extras. Ids
	 * that fail the prefix check only show the new-content message.
	 */
	public void openContent(String pageId, String pageTitle,
			Boolean inSlide_naviState) {
		if (inSlide_naviState) {
			openPage(pageId, pageTitle);
		} else {
			if (AppUtils.isAllowedPrefix(pageId)) {
				Bundle args = new Bundle();
				args.putString("pageTitle", pageTitle);
				args.putString("pageId", pageId);

				Intent contentIntent = new Intent();
				contentIntent.putExtras(args);
				contentIntent.setClass(getActivity(), AppUtils.loadClass(getActivity(), "ContentActivity"));
				startActivity(contentIntent);
			} else {
				DialogHelper.showTextDialog(getActivity(), "", getString(StringRes.dialog_msg_newcontent), null);
			}
		}
	}

	/**
	 * Ids with the five-character WEBVIEW prefix start WebviewActivity with a push-up transition.
	 * Other allowed ids build a fragment through createFragment and replace the containerFL
	 * content of the parent fragment, which must be a FragmentStackFragment. The final true
	 * argument is passed on to replaceFragment.
	 */
	public void openPage(String pageId, String pageTitle) {
		if (AppUtils.isAllowedPrefix(pageId)) {
			if ((pageId.length() > 5)
					&& (pageId.substring(0, 5).equals(PageType.WEBVIEW.getCode()))) {

				Bundle args = new Bundle();
				args.putString("pageTitle", pageTitle);
				args.putString("pageId", pageId);
				Intent webviewIntent = new Intent(getActivity(), AppUtils.loadClass(getActivity(), "WebviewActivity"));
				webviewIntent.putExtras(args);
				startActivity(webviewIntent);
				getActivity().overridePendingTransition(
						AnimationResources.push_up_in, AnimationResources.none);
			} else {
				Bundle args = new Bundle();
				args.putString("pageTitle", pageTitle);
				args.putString("pageId", pageId);
				Fragment newFragment = this.createFragment(pageId, args);
				((FragmentStackFragment) getParentFragment()).replaceFragment(
						newFragment, ViewIds.containerFL, "", true);
			}
		} else {
			DialogHelper.showTextDialog(getActivity(), "", getString(StringRes.dialog_msg_newcontent), null);
		}
	}

	/**
	 * The dialog has no title, and LoginExpiredClickListener handles the button.
	 */
	public void showErrorDialog(String message) {
		DialogHelper.showTextDialog(getActivity(), null, message,
				new LoginExpiredClickListener(this));
	}

	/**
	 * Two-argument shortcuts. Passing a list always shows loading, using the inline bar. Passing
	 * showSplash uses no list, so loading, when shown, is the modal dialog.
	 */
	public void requestList(ApiEndpoint endPoint, Map params,
			RelativeLayout list) {
		requestList(endPoint, params, true, list);
	}

	public void requestList(ApiEndpoint endPoint, Map params,
			Boolean showSplash) {
		requestList(endPoint, params, showSplash, null);
	}

	/**
	 * Requests to the "api" endpoint carry the endpoint name in api_type. Unlike every other
	 * request method, loading is shown only when showSplash is true, and ListErrorListener
	 * receives that flag.
	 */
	public void requestList(final ApiEndpoint endPoint, Map params,
			final Boolean showSplash, RelativeLayout list) {
		AppUtils.logVerbose("resquestList:" + endPoint.toString());
		// Set before the network check so a retry from the offline dialog comes back through this
		// method.
		requestType = 1;
		if (!AppUtils.isNetworkAvailable(activity)) {
			// With no network, nothing is sent and the retry dialog opens with the same arguments.
			requestUpdateCancelled(endPoint, params, showSplash, list);
		} else {
			if (showSplash) {
				showLoading(list);
			}
			// network type is available
			// 1: ACLIST 2:ACContent 3:STAMP 4:RESERVE 5:GROUP
			Map paramsMap = buildBaseParams();
			paramsMap.put("api_type", endPoint.toString());
			String query = AppUtils.buildEncodedQuery(params);
			if (query != null) {
				paramsMap.put("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/api", paramsMap, new ListLoadListener(this,
					endPoint, list), new ListErrorListener(this, showSplash,
					endPoint, params, list));
			// Responses are never cached, and tagging by endpoint name lets cancelAll drop a
			// still-pending request to the same endpoint, so only the newest one delivers a
			// result.
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 5. Unlike the other methods, the request gets no tag and nothing is cancelled, so
	 * parallel folder requests from openMenuItem do not cancel each other.
	 */
	public void requestGroupFolder(ApiEndpoint endPoint, Map params,
			RelativeLayout list) {
		AppUtils.logVerbose("requestGroupFolder:" + endPoint.toString());
		requestType = 5;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, list);
		} else {
			showLoading(list);
			// network type is available
			// 1: ACLIST 2:ACContent 3:STAMP 4:RESERVE 5:GROUP
			Map paramsMap = buildBaseParams();
			paramsMap.put("api_type", endPoint.toString());
			String query = AppUtils.buildEncodedQuery(params);
			if (query != null) {
				paramsMap.put("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/api", paramsMap, new FolderLoadListener(
					this, list), new ParamRetryErrorListener(this, endPoint,
					params, list));
			request.setShouldCache(false);
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 8. Like the shop-style methods below, it posts to a path derived from the endpoint with
	 * buildShopParams and a query from AppUtils.buildQueryString, and adds no api_type field.
	 */
	public void requestGroupFolderForTab(ApiEndpoint endPoint, Map params,
			RelativeLayout list) {
		AppUtils.logVerbose("requestGroupFolderForTAB");
		requestType = 8;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, list);
		} else {
			showLoading(list);
			Map paramsMap = buildShopParams();
			String query = AppUtils.buildQueryString(params);
			if (query != null) {
				paramsMap.put("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/" + AppUtils.toPath(endPoint), paramsMap,
					new TopicsLoadListener(this, list),
					new RequestErrorListener2(this, endPoint, params, list));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 9. It follows the shop-style pattern, and its results go to
	 * ShopCategoryResponseListener.
	 */
	public void requestShopCategoryList(ApiEndpoint endPoint, Map params,
			RelativeLayout list) {
		AppUtils.logVerbose("requestShopList:" + endPoint.toString());
		requestType = 9;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, list);
		} else {
			showLoading(list);
			Map paramsMap = buildShopParams();
			String query = AppUtils.buildQueryString(params);
			if (query != null) {
				paramsMap.put("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/" + AppUtils.toPath(endPoint), paramsMap,
					new ShopCategoryResponseListener(this, list),
					new RequestErrorListener3(this, endPoint, params, list));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 10. It follows the shop-style pattern, with RetryErrorListener4 handling errors.
	 */
	public void requestShopList(ApiEndpoint endPoint, Map params,
			RelativeLayout list) {
		AppUtils.logVerbose("requestShopList:" + endPoint.toString());
		requestType = 10;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, list);
		} else {
			showLoading(list);
			Map paramsMap = buildShopParams();
			String query = AppUtils.buildQueryString(params);
			if (query != null) {
				paramsMap.put("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/" + AppUtils.toPath(endPoint), paramsMap,
					new ShopListResponseListener(this, list),
					new RetryErrorListener4(this, endPoint, params, list));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 11. It follows the shop-style pattern and passes the list to the detail listeners,
	 * unlike requestShopDetail, which uses only the modal spinner.
	 */
	public void requestShopDetailById(ApiEndpoint endPoint, Map params,
			RelativeLayout list) {
		AppUtils.logVerbose("resquestShopDetail:" + endPoint.toString());
		requestType = 11;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, list);
		} else {
			showLoading(list);

			Map paramsMap = buildShopParams();
			String query = AppUtils.buildQueryString(params);
			if (query != null) {
				paramsMap.put("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/" + AppUtils.toPath(endPoint), paramsMap,
					new ShopDetailListener(this, list),
					new ShopDetailErrorListener(this, endPoint, params, list));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 13. Despite sharing its log text with requestShopDetailById, it answers through
	 * KeyWordSearchListener and ReloadErrorListener.
	 */
	public void requestShopDetailExtra(ApiEndpoint endPoint, Map params,
			RelativeLayout list) {
		AppUtils.logVerbose("resquestShopDetail:" + endPoint.toString());
		requestType = 13;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, list);
		} else {
			showLoading(list);

			Map paramsMap = buildShopParams();
			String query = AppUtils.buildQueryString(params);
			if (query != null) {
				paramsMap.put("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/" + AppUtils.toPath(endPoint), paramsMap,
					new KeyWordSearchListener(this, list),
					new ReloadErrorListener(this, endPoint, params, list));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 14. It follows the shop-style pattern, with RefreshErrorListener handling errors.
	 */
	public void requestLinkList(ApiEndpoint endPoint, Map params,
			RelativeLayout list) {
		AppUtils.logVerbose("requestLinkList:" + endPoint.toString());
		requestType = 14;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, list);
		} else {
			showLoading(list);

			Map paramsMap = buildShopParams();
			String query = AppUtils.buildQueryString(params);
			if (query != null) {
				paramsMap.put("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/" + AppUtils.toPath(endPoint), paramsMap,
					new LinkListListener(this, list),
					new RefreshErrorListener(this, endPoint, params, list));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 3. Same "api" endpoint pattern as requestList, but loading is always shown.
	 */
	public void requestStamp(ApiEndpoint endPoint, Map params,
			RelativeLayout list) {
		AppUtils.logVerbose("requestStamp:" + endPoint.toString());
		requestType = 3;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, list);
		} else {
			showLoading(list);

			Map paramsMap = buildBaseParams();
			paramsMap.put("api_type", endPoint.toString());
			String query = AppUtils.buildEncodedQuery(params);
			if (query != null) {
				paramsMap.put("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/api", paramsMap, new StampResponseListener(
							this, list), new RefreshErrorListener(this, endPoint,
							params, list));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 6. It sends only the base parameters and api_type. A retry passes null params, and
	 * RequestErrorListener is built without any.
	 */
	public void requestPallet(ApiEndpoint endPoint, RelativeLayout list) {
		AppUtils.logVerbose("requestPallet:" + endPoint.toString());
		requestType = 6;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, null, true, list);
		} else {
			showLoading(list);

			Map paramsMap = buildBaseParams();
			paramsMap.put("api_type", endPoint.toString());

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/api", paramsMap,
					new PalletResponseListener(this, list),
					new RequestErrorListener(this, endPoint, list));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 4. The query from this class's buildQueryString is encrypted with AesCrypto keyed by
	 * the app id, then URL-encoded, and "c" is set to "1" alongside it. If encryption throws, the
	 * trace is printed and the request is still sent with neither params nor c.
	 */
	public void requestReserve(ApiEndpoint endPoint, Map params,
			RelativeLayout list) {
		AppUtils.logVerbose("requestReserve:" + endPoint.toString());
		requestType = 4;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, list);
		} else {
			showLoading(list);

			Map paramsMap = buildBaseParams();
			paramsMap.put("api_type", endPoint.toString());
			String query = buildQueryString(params);
			if (query != null) {
				try {
					AesCrypto cry = new AesCrypto();
					cry.setHash(getConfig().getAppId());
					query = cry.encrypt(query);
					paramsMap.put("params", URLEncoder.encode(query));
					paramsMap.put("c", "1");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/api", paramsMap, new ReserveLoadListener(
							this, list), new PageErrorListener(this, endPoint,
							params, list));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 2. Same "api" endpoint pattern as requestStamp, but the response goes to
	 * ACListItemListener.
	 */
	public void requestContent(final ApiEndpoint endPoint, Map params,
			final RelativeLayout list) {
		AppUtils.logVerbose("resquestContent:" + endPoint.toString());
		requestType = 2;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, list);
		} else {
			showLoading(list);

			Map paramsMap = buildBaseParams();
			paramsMap.put("api_type", endPoint.toString());
			String query = AppUtils.buildEncodedQuery(params);
			if (query != null) {
				paramsMap.put("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/api", paramsMap, new ACListItemListener(
							this, list), new RefreshErrorListener(this,
									endPoint, params, list));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 7. Params are encrypted the same way as in requestReserve. UserElementListener also
	 * receives the original unencrypted params.
	 */
	public void requestUserElements(final ApiEndpoint endPoint, Map params,
			RelativeLayout list) {
		AppUtils.logVerbose("requestUserElements:" + endPoint.toString());
		requestType = 7;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, list);
		} else {
			showLoading(list);

			Map paramsMap = buildBaseParams();
			paramsMap.put("api_type", endPoint.toString());
			String query = this.buildQueryString(params);
			if (query != null) {
				try {
					AesCrypto cry = new AesCrypto();
					cry.setHash(getConfig().getAppId());
					query = cry.encrypt(query);
					paramsMap.put("params", URLEncoder.encode(query));
					paramsMap.put("c", "1");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/api", paramsMap, new UserElementListener(
							this, params, list), new RetryErrorListener3(this,
									endPoint, params, list));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 18. There is no list, so loading always uses the modal dialog. This method shares
	 * PinCodeErrorListener with requestSecondaryData and requestUpdateBarcode.
	 */
	public void checkPointPinCode(ApiEndpoint endPoint, Map params) {
		AppUtils.logVerbose("checkPointPinCode:" + endPoint.toString());
		requestType = 18;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, null);
		} else {
			showLoading(null);
			Map paramsMap = buildShopParams();

			String query = AppUtils.buildQueryString(params);
			if (query != null) {
				paramsMap.put("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/" + AppUtils.toPath(endPoint), paramsMap,
					new PinCodeResponseListener(this), new PinCodeErrorListener(
					this, endPoint, params));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 15. It follows the shop-style pattern, with ErrorCallback handling errors.
	 */
	public void requestPointCardList(ApiEndpoint endPoint, Map params,
			RelativeLayout list) {
		AppUtils.logVerbose("requestPointCardList:" + endPoint.toString());
		requestType = 15;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, list);
		} else {
			showLoading(list);

			Map paramsMap = this.buildShopParams();
			String query = AppUtils.buildQueryString(params);
			if (query != null) {
				paramsMap.put
				("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/" + AppUtils.toPath(endPoint), paramsMap,
					new PointCardListListener(this, list),
					new ErrorCallback(this, endPoint, params, list));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 16. It follows the shop-style pattern, with PointCardListener handling the response.
	 */
	public void requestPointCardDetail(ApiEndpoint endPoint, Map params,
			RelativeLayout list) {
		AppUtils.logVerbose("requestPointCardDetail:" + endPoint.toString());
		requestType = 16;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, list);
		} else {
			showLoading(list);
			Map paramsMap = buildShopParams();
			String query = AppUtils.buildQueryString(params);
			if (query != null) {
				paramsMap.put("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/" + AppUtils.toPath(endPoint), paramsMap,
					new PointCardListener(this, list),
					new RefreshErrorListener(this, endPoint, params,
							list));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 20. It is the only request method that logs nothing before sending.
	 */
	public void requestSecondaryData(ApiEndpoint endPoint, Map params) {
		requestType = 20;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, null);
		} else {
			showLoading(null);
			Map paramsMap = buildShopParams();
			String query = AppUtils.buildQueryString(params);
			if (query != null) {
				paramsMap.put("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/" + AppUtils.toPath(endPoint), paramsMap,
					new SecondaryResponseListener(this),
					new PinCodeErrorListener(this, endPoint, params));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 17. Same modal-only pattern as checkPointPinCode, but BarcodeResponseListener handles
	 * the response.
	 */
	public void requestUpdateBarcode(ApiEndpoint endPoint, Map params) {
		AppUtils.logVerbose("requestUpdateBarcode:" + endPoint.toString());
		requestType = 17;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, null);
		} else {
			showLoading(null);
			Map paramsMap = buildShopParams();

			String query = AppUtils.buildQueryString(params);
			if (query != null) {
				paramsMap.put("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/" + AppUtils.toPath(endPoint), paramsMap,
					new BarcodeResponseListener(this), new PinCodeErrorListener(
					this, endPoint, params));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 12. It uses the modal spinner only, and FavoriteListener and FavoriteErrorListener
	 * receive no list.
	 */
	public void requestShopDetail(ApiEndpoint endPoint, Map params) {
		AppUtils.logVerbose("resquestShopDetail:" + endPoint.toString());
		requestType = 12;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, null);
		} else {
			showLoading(null);
			Map paramsMap = buildShopParams();
			String query = AppUtils.buildQueryString(params);
			if (query != null) {
				paramsMap.put("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/" + AppUtils.toPath(endPoint), paramsMap,
					new FavoriteListener(this), new FavoriteErrorListener(
					this, endPoint, params));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

	/**
	 * Kind 19. NearbyShopResponseListener also receives the endpoint.
	 */
	public void requestNearbyShopList(ApiEndpoint endPoint, Map params,
			RelativeLayout list) {
		AppUtils.logVerbose("requestShopList:" + endPoint.toString());
		requestType = 19;
		if (!AppUtils.isNetworkAvailable(activity)) {
			requestUpdateCancelled(endPoint, params, true, list);
		} else {
			showLoading(list);

			Map paramsMap = buildShopParams();
			String query = AppUtils.buildQueryString(params);
			if (query != null) {
				paramsMap.put("params", query);
			}

			BodyRequest request = new BodyRequest(Request.Method.POST,
					"http://api.backend.example/" + AppUtils.toPath(endPoint), paramsMap,
					new NearbyShopResponseListener(this, endPoint, list),
					new RefreshErrorListener(this,
							endPoint, params, list));
			request.setShouldCache(false);
			request.setTag(endPoint.toString());
			getRequestQueue().cancelAll(endPoint.toString());
			getRequestQueue().add(request);
		}
	}

		/**
		 * Kind 21. SearchShopResponseListener also receives the endpoint.
		 */
		public void requestSearchShopList(ApiEndpoint endPoint, Map params,
				RelativeLayout list) {
			AppUtils.logVerbose("requestShopList:" + endPoint.toString());
			requestType = 21;
			if (!AppUtils.isNetworkAvailable(activity)) {
				requestUpdateCancelled(endPoint, params, true, list);
			} else {
				showLoading(list);

				Map paramsMap = buildShopParams();
				String query = AppUtils.buildQueryString(params);
				if (query != null) {
					paramsMap.put("params", query);
				}

				BodyRequest request = new BodyRequest(Request.Method.POST,
						"http://api.backend.example/" + AppUtils.toPath(endPoint), paramsMap,
						new SearchShopResponseListener(this, endPoint, list),
								new RefreshErrorListener(this,
										endPoint, params, list));
				request.setShouldCache(false);
				request.setTag(endPoint.toString());
				getRequestQueue().cancelAll(endPoint.toString());
				getRequestQueue().add(request);
			}
		}

	/**
	 * Called by every request method when no network is available. It shows the retry dialog with
	 * the dialog_cancel text and passes the original arguments to RetryClickListener2.
	 */
	public void requestUpdateCancelled(final ApiEndpoint endPoint,
			final Map params, final Boolean showSplash, final RelativeLayout list) {
		DialogHelper.showRetryDialogWithCode(getActivity(),
				new RetryClickListener2(this, endPoint, params,
						showSplash, list),
						new RetryCancelClickListener(this), StringRes.dialog_cancel);
	}

	/**
	 * Maps requestType back to its request method. Only requestList gets the caller's showSplash,
	 * while the other methods set their own loading behavior. Methods without a list or params
	 * simply drop them, and a value outside 1 to 21 does nothing.
	 */
	public void dispatchRetry(final ApiEndpoint endPoint, final Map params,
			final Boolean showSplash, final RelativeLayout list) {
		if (requestType == 1) {
			requestList(endPoint, params, showSplash, list);
		} else if (requestType == 2) {
			requestContent(endPoint, params, list);
		} else if (requestType == 3) {
			requestStamp(endPoint, params, list);
		} else if (requestType == 4) {
			requestReserve(endPoint, params, list);
		} else if (requestType == 5) {
			requestGroupFolder(endPoint, params, list);
		} else if (requestType == 6) {
			requestPallet(endPoint, list);
		} else if (requestType == 7) {
			requestUserElements(endPoint, params, list);
		} else if (requestType == 8) {
			requestGroupFolderForTab(endPoint, params, list);
		} else if (requestType == 9) {
			requestShopCategoryList(endPoint, params, list);
		} else if (requestType == 10) {
			requestShopList(endPoint, params, list);
		} else if (requestType == 11) {
			requestShopDetailById(endPoint, params, list);
		} else if (requestType == 12) {
			requestShopDetail(endPoint, params);
		} else if (requestType == 13) {
			requestShopDetailExtra(endPoint, params, list);
		} else if (requestType == 14) {
			requestLinkList(endPoint, params, list);
		} else if (requestType == 15) {
			requestPointCardList(endPoint, params, list);
		} else if (requestType == 16) {
			requestPointCardDetail(endPoint, params, list);
		} else if (requestType == 17) {
			requestUpdateBarcode(endPoint, params);
		} else if (requestType == 18) {
			checkPointPinCode(endPoint, params);
		} else if (requestType == 19) {
			requestNearbyShopList(endPoint, params, list);
		} else if (requestType == 20) {
			requestSecondaryData(endPoint, params);
		} else if (requestType == 21) {
			requestSearchShopList(endPoint, params, list);
		}
	}

	public void hideBackgroundImage() {
		// The logo is cleared only when this page set one through a non-empty menuBgImage.
		if (menuBgImage != null && !menuBgImage.equals("")) {
			((HomeActivity) getActivity()).clearLogo();
		}
	}

	public void onLoadingStateChanged(Boolean loading) {
		//サブクラスでオーバーライドする
	}

	public void onMessage(String message) {
		//サブクラスでオーバーライドする
	}

	/**
	 * Keys are sorted, and each pair is written with a leading "&". For example, {b=2, a=1} gives
	 * "&a=1&b=2". An empty map gives "" and a null map gives null. Values must be Strings, and
	 * keys must be mutually comparable for the sort.
	 */
	public String buildQueryString(Map params) {
		if (params == null)
			return null;

		StringBuffer sb = new StringBuffer();
		Object keys[] = params.keySet().toArray();
		Arrays.sort(keys);
		for (int i = 0; i < keys.length; i++) {
			sb.append("&");
			sb.append(keys[i]);
			sb.append("=");
			sb.append((String) params.get(keys[i]));
		}
		return sb.toString();
	}

	/**
	 * Base body for the "api" endpoint. It carries the app id as app_id and api_version "2". When
	 * LOG_ERRORS is true it adds the saved login token, or "" if none is stored; otherwise it adds
	 * acid.
	 */
	public Map buildBaseParams() {
		Map paramsMap = new HashMap();
		paramsMap.put("app_id", getConfig().getAppId());
		paramsMap.put("api_version", "2");
		if (LogFlags.LOG_ERRORS == true) {
			SharedPreferences sp = getActivity().getSharedPreferences(
					PrefKeys.LOGIN_PREFS, 0);
			paramsMap.put("login_token", sp.getString("token", ""));
		} else {
			paramsMap.put("acid", acid);
		}
		return paramsMap;
	}

	/**
	 * Same as buildBaseParams except that the app id goes under appli_code. This body is used by
	 * the requests sent to endpoint-specific paths.
	 */
	public Map buildShopParams() {
		Map paramsMap = new HashMap();
		paramsMap.put("appli_code", getConfig().getAppId());
		paramsMap.put("api_version", "2");
		if (LogFlags.LOG_ERRORS == true) {
			SharedPreferences sp = getActivity().getSharedPreferences(
					PrefKeys.LOGIN_PREFS, 0);
			paramsMap.put("login_token", sp.getString("token", ""));
		} else {
			paramsMap.put("acid", acid);
		}
		return paramsMap;
	}
}
