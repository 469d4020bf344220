/*
 * Shows a form fetched through requestUserElements as text and single-choice rows, checks it, and
 * posts the answers back. onStart either renders the UserElement saved under "item" in arguments
 * or requests it. onUserElement stores each reply there and renders it. Choice rows keep the
 * picked id as a view tag through the choice dialog. postUserElements reads every row back by its
 * position tag. onCreateView must bind the views first, since rendering and posting use them.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.ColorResources;
import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.DrawableResources;
import jp.ralravex.appcapsule.sdk.FragmentHostActivity;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.data.UserElement;
import jp.ralravex.appcapsule.sdk.data.UserElementItem;

public class UserElementsFragment extends PageFragment {

	// the input view of item i is tagged with i + itemTagOffset
	private final int itemTagOffset = 100;

	/**
	 * Read from isShowInLauncher in onStart. When true, a successful post and the preview notice
	 * finish the activity instead of going back.
	 */
	Boolean showInLauncher = false;
	private UserElement userElement = null;

	private TextView messageView;
	private RelativeLayout splash;
	/**
	 * Holds one inflated row per rendered item, each found again by its position tag.
	 */
	private LinearLayout contentList;

	/**
	 * Serves both the fetch (isPost false) and the post reply (isPost true). A null response is
	 * ignored.
	 */
	@Override
	public void onUserElement(UserElement ae, Boolean isPost) {
		if (ae != null) {
			if (isPost) {
				// post response
				if (ae.a().equals("20")) {
					// On "20" the saved form is removed, so the next onStart fetches it again. In
					// launcher mode <package>.SHOW_USER_ELEMENTS_FINISH is broadcast and the
					// activity finishes. Otherwise back is pressed unless the TAB argument is set.
					AppUtils.logVerbose("responseUserElements status 20");
					arguments.remove("item");
					Toast.makeText(getActivity(), getString(StringRes.user_elements_regist_ok),
							Toast.LENGTH_SHORT).show();
					if (showInLauncher) {
						Intent intent = new Intent(getActivity().getPackageName()
								+ ".SHOW_USER_ELEMENTS_FINISH");
						getActivity().sendBroadcast(intent);
						getActivity().finish();
					} else {
						if (!arguments.getBoolean("TAB"))
							getActivity().onBackPressed();
					}

				} else if (ae.a().equals("90")) {
					// On "90" only the b() text is shown, and the typed form stays as it is.
					AppUtils.logVerbose("responseUserElements status=" + ae.a());
					DialogHelper.showTextDialog(getActivity(), "", ae.b(), null);
				} else {
					// Any other status replaces and re-renders the form with the returned one,
					// saves it, then shows b().
					userElement = ae;
					contentList.removeAllViews();
					renderUserElements();
					arguments.putParcelable("item", ae);
					AppUtils.logVerbose("responseUserElements status=" + ae.a());
					DialogHelper.showTextDialog(getActivity(), "", ae.b(), null);
				}
			} else {
				// get list response
				userElement = ae;
				renderUserElements();
				arguments.putParcelable("item", ae);
			}
		}
	}

	/**
	 * Finds the button by its position tag and builds labels from the item's choice bundles. The
	 * entry whose id equals the button's tag_id is preselected; a null or empty id leaves -1,
	 * meaning nothing is checked.
	 */
	public void showChoiceDialog(String tag) {
		Button btn = (Button) contentList.findViewWithTag(tag);
		UserElementItem item = (UserElementItem) btn.getTag(ViewIds.tag_data);
		String selectedId = (String) btn.getTag(ViewIds.tag_id);

		final String choice[] = new String[item.c().size()];
		int selectedID = -1;
		for (int i = 0; i < item.c().size(); i++) {
			choice[i] = (String) item.c().get(i).getString("item");
			// For example, choice ids "7","8","9" with tag_id "8" give selectedID 1.
			if (selectedId != null && !selectedId.equals("")
					&& selectedId.equals(item.c().get(i).getString("id")))
				selectedID = i;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setSingleChoiceItems(choice, selectedID, new ChoiceClickListener(this, btn
				, choice, item));
		Dialog ad = builder.create();
		// Tapping outside closes without a pick, leaving the button's tags unchanged.
		ad.setCanceledOnTouchOutside(true);
		ad.show();
	}

	/**
	 * Rebuilds contentList from userElement, so userElement and the bound views must be set. Each
	 * row's input gets tag i + itemTagOffset; for example, item 4 becomes "104". Type "2" makes a
	 * text row and type "1" makes a select row.
	 */
	public void renderUserElements() {

		splash.setVisibility(View.GONE);
		// In launcher mode a c() of "1" has the host, cast to FragmentHostActivity, process its
		// geofence list.
		if (showInLauncher && userElement.c() != null && userElement.c().equals("1")) {
			FragmentHostActivity hostActivity = (FragmentHostActivity) getActivity();
			hostActivity.processGeofenceList();
		}

		showTitle(userElement.e());

		messageView.setText(userElement.d());
		contentList.removeAllViews();
		List<UserElementItem> items = userElement.f();
		// With no items, the title and message still show and the list stays empty.
		if (items == null || items.size() == 0)
			return;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(
				DimenResources.margin8dp));
		LinearLayout tempLayout = null;
		for (int i = 0; i < items.size(); i++) {
			UserElementItem item = items.get(i);
			String itemType = item.a();

			if (itemType.equals("2")) {
				tempLayout = (LinearLayout) LinearLayout.inflate(getActivity(), LayoutIds.ueser_element_item_input,
						null);

				TextView propertyView = (TextView) tempLayout.findViewById(ViewIds.properyTV);
				TextView itemView = (TextView) tempLayout.findViewById(ViewIds.itemTV);
				EditText itemET = (EditText) tempLayout.findViewById(ViewIds.itemET);

				itemView.setText(item.b());
				itemET.setText(item.d());
				itemET.setTag(String.valueOf(i + itemTagOffset));
				// f() "0" gets the red style and is treated as mandatory by postUserElements. Any
				// other value gets the grey style and may be left empty.
				if (item.f().equals("0")) {
					propertyView.setText("必須");
					propertyView.setBackgroundColor(0xFFFF0000);
				} else {
					propertyView.setText("任意");
					propertyView.setBackgroundColor(0xFF888888);
				}
			} else if (itemType.equals("1")) {
				List<Bundle> list = item.c();
				// A select item without choices gets no row, and postUserElements then finds no
				// button for it and skips it.
				if (list.size() == 0)
					continue;

				tempLayout = (LinearLayout) LinearLayout.inflate(getActivity(), LayoutIds.item_user_elements_spinner,
						null);

				TextView propertyView = (TextView) tempLayout.findViewById(ViewIds.properyTV);
				if (item.f().equals("0")) {
					propertyView.setText("必須");
					propertyView.setBackgroundColor(0xFFFF0000);
				} else {
					propertyView.setText("任意");
					propertyView.setBackgroundColor(0xFF888888);
				}
				((TextView) tempLayout.findViewById(ViewIds.lableTV)).setText(item.b());

				Button selectBtn = (Button) tempLayout.findViewById(ViewIds.selectBtn);
				selectBtn.setTag(String.valueOf(i + itemTagOffset));
				// tag_data carries the item and tag_id the current id, both read by the dialog and
				// postUserElements.
				selectBtn.setTag(ViewIds.tag_data, item);
				selectBtn.setTag(ViewIds.tag_id, item.d());
				selectBtn.setOnClickListener(new SelectButtonListener(this));
				String id = item.d();

				// Without a stored id a light-grey prompt is shown. Otherwise the label of the
				// choice with a matching id is shown, and if none matches the layout text is kept.
				if (id == null || id.equals("")) {

					selectBtn.setText("選択してください");
					selectBtn.setTextColor(getResources().getColor(
							ColorResources.light_gray));

				} else {
					for (int j = 0; j < list.size(); j++) {
						Bundle b = list.get(j);
						if (id.equals(b.get("id"))) {
							selectBtn.setText(b.getString("item"));
							selectBtn.setTag(ViewIds.tag_id, b.get("id"));
							break;

						}
					}
				}
			}
			Log.v("mou", item.b());
			contentList.addView(tempLayout, lp);
		}
	}

	/**
	 * Validates each item and collects answers into params keyed "item" + e(); for example, e()
	 * "5" is sent as item5. An empty mandatory row gets the error background and blocks the
	 * request. Only a fully valid form requests push_user_elements, with no loading layout.
	 */
	public void postUserElements() {

		Map<String, String> params = new HashMap<String, String>();

		Boolean isCorrect = true;
		List<UserElementItem> items = userElement.f();
		for (int i = 0; i < items.size(); i++) {
			UserElementItem item = items.get(i);
			if (item.a().equals("1")) {
				Button btn = (Button) contentList
						.findViewWithTag(String.valueOf(i + itemTagOffset));
				if (btn != null) {
					if (item.f().equals("0")) {
						if (btn.getTag(ViewIds.tag_id) != null && !btn.getTag(ViewIds.tag_id).equals("")) {
							btn.setBackgroundResource(DrawableResources.user_select2);
							params.put("item" + item.e(), (String) btn.getTag(ViewIds.tag_id));
						} else {
							isCorrect = false;
							btn.setBackgroundResource(DrawableResources.user_select3);
						}
					} else {
						// An optional select without a pick is left out of params, whereas an
						// empty optional text is sent as "".
						if (btn.getTag(ViewIds.tag_id) != null
								&& !btn.getTag(ViewIds.tag_id).equals("")) {
							btn.setBackgroundResource(DrawableResources.user_select2);
							params.put("item" + item.e(), (String) btn.getTag(ViewIds.tag_id));
						}
					}
				}
			} else {
				EditText itemET = (EditText) contentList
						.findViewWithTag(String.valueOf(i + itemTagOffset));

				if (item.f().equals("0")) {
					// Trimmed for both the check and the value, so blanks alone count as empty.
					if (!itemET.getText().toString().trim().equals("")) {
						itemET.setBackgroundResource(DrawableResources.user_input2);
						params.put("item" + item.e(), itemET.getText().toString().trim());
					} else {
						isCorrect = false;
						itemET.setBackgroundResource(DrawableResources.user_input3);
					}
				} else {
					if (!itemET.getText().toString().trim().equals("")) {
						itemET.setBackgroundResource(DrawableResources.user_input2);
						params.put("item" + item.e(), itemET.getText().toString().trim());
					} else {
						params.put("item" + item.e(), "");
						itemET.setBackgroundResource(DrawableResources.user_input1);
					}
				}
			}
		}

		if (isCorrect) {
			requestUserElements(ApiEndpoint.push_user_elements, params, null);
		} else {
			DialogHelper.showTextDialog(getActivity(), "", "必須項目が入力されていません。", null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container no view is built, and the view fields are not bound.
		if (container == null)
			return null;
		ViewGroup resourceView = (ViewGroup)inflater.inflate(LayoutIds.fragment_user_elements, container, false);

		messageView = (TextView) resourceView.findViewById(ViewIds.contentMessageTV);
		splash = (RelativeLayout) resourceView.findViewById(ViewIds.splash);
		contentList = (LinearLayout) resourceView.findViewById(ViewIds.contentListLL);

		Button postDataBtn = (Button) resourceView.findViewById(ViewIds.postDataBtn);
		postDataBtn.setOnClickListener(new PostButtonListener(this));

		applyBackgroundTo(resourceView);

		// The resource title may be replaced by setTitleFromSettings, and later by the form's e()
		// in renderUserElements.
		showTitle(getString(StringRes.user_elements));
		setTitleFromSettings();

		return resourceView;
	}

	@Override
	public void onStart() {
		super.onStart();

		showInLauncher = arguments.getBoolean("isShowInLauncher", false);

		userElement = arguments.getParcelable("item");

		// A saved form renders at once; otherwise it is fetched with the splash as the loading
		// view.
		if (userElement == null) {
			requestUserElements(ApiEndpoint.user_elements, null, splash);
		} else {
			renderUserElements();
		}
		// Outside launcher mode, a back button is added to the HomeActivity host unless the TAB
		// argument is true.
		if (!showInLauncher) {
			Boolean isFromTab = arguments.getBoolean("TAB");
			if (isFromTab == null || !isFromTab)
				((HomeActivity)getActivity()).addBackButton();


		}
	}
}
