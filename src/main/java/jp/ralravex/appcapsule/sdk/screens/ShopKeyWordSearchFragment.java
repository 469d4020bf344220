/*
 * Shop keyword search screen with an optional filter. onCreateView wires the keyword field to the
 * filter and search click handlers. onStart restores a search setting cached in the arguments or
 * requests one, and onShopKeyWordSearchSetting shows or hides the filter controls depending on
 * whether the setting has items. selectedIndex and searchSetting are shared with the click and
 * choice handlers. A shop list result replaces this page in the parent FragmentStackFragment with
 * a ShopListFragment.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.data.ShopKeyWordSearchSetting;
import jp.ralravex.appcapsule.sdk.data.ShopList;

public class ShopKeyWordSearchFragment extends PageFragment
{
	private RelativeLayout loadingLayout;

	private TextView filterLabel;

	Button filterButton;

	/**
	 * Null until a setting with items arrives or is restored from the arguments; the filter and
	 * search handlers check it for null before use.
	 */
	ShopKeyWordSearchSetting searchSetting;
	
	/**
	 * Position in searchSetting's items of the chosen filter; starts at 0 to match the first item
	 * shown by default and is changed by SearchSettingChoiceListener.
	 */
	int selectedIndex = 0;

	@Override
	public void onShopKeyWordSearchSetting(ShopKeyWordSearchSetting setting)
	{
		// A null setting, a null item list or an empty list all hide the filter button and label
		// and leave searchSetting unchanged, so a search with no stored setting sends an empty
		// content_type.
		if(setting == null || setting.getItems()==null || setting.getItems().size()==0)
		{
			filterButton.setVisibility(View.GONE);
			filterLabel.setVisibility(View.GONE);
		}
		else
		{
			searchSetting = setting;
			// Caching the setting in the arguments lets onStart reuse it on a later start instead
			// of requesting it again.
			arguments.putParcelable("KeySearchSetting", setting);
			filterButton.setText( ((Bundle)setting.getItems().get(0)).getString("item_name"));
			filterButton.setVisibility(View.VISIBLE);
			filterLabel.setVisibility(View.VISIBLE);
		}
		// The loading overlay is hidden on both branches, so an empty setting does not leave the
		// screen stuck loading.
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onShopList(ShopList list)
	{
		// A null list or a list without items does nothing, so the search page stays in place.
		if(list != null && list.getItems() != null)
		{
			Bundle ac = new Bundle();
			ac.putParcelable("shop_list", list);
			// The new fragment receives the parsed list plus this page's id, title and group-tab
			// flag, which defaults to false when absent.
			ac.putString("pageId", arguments.getString("pageId"));
			ac.putString("pageTitle", getArguments().getString("pageTitle"));
			ac.putBoolean("isInGroupTab", getArguments().getBoolean("isInGroupTab", false));
			ShopListFragment shopListFragment = new ShopListFragment();
			shopListFragment.setArguments(ac);
			((FragmentStackFragment)getParentFragment()).replaceFragment(shopListFragment, ViewIds.containerFL, "", true);
		}
	}

	public void showFilterDialog()
	{
		// Labels are collected in item order, so a dialog position equals an item index. The
		// caller must ensure searchSetting is non-null with items, which FilterClickListener
		// checks.
		String[] keyListStr = new String[searchSetting.getItems().size()];
		for(int j = 0; j < searchSetting.getItems().size(); j++)
		{
			Bundle shopExtra = (Bundle)searchSetting.getItems().get(j);
			keyListStr[j] = shopExtra.getString("item_name");
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// selectedIndex preselects the current choice, and picking a row goes to
		// SearchSettingChoiceListener, which also closes the dialog.
		builder.setSingleChoiceItems(keyListStr, selectedIndex, new SearchSettingChoiceListener(this, keyListStr));
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{
		if(parent == null)
			return null;
		final ViewGroup rootView = (ViewGroup)inflater.inflate(LayoutIds.fragment_shop_searchword, parent, false);

		loadingLayout = (RelativeLayout)rootView.findViewById(ViewIds.splash);

		final EditText keywordEditText = (EditText)rootView.findViewById(ViewIds.keywordET);
		filterLabel = (TextView)rootView.findViewById(ViewIds.filterTV);
		filterButton = (Button)rootView.findViewById(ViewIds.filterBtn);
		// Both handlers receive the keyword field so they can hide the keyboard from its window.
		filterButton.setOnClickListener(new FilterClickListener(this, keywordEditText));
		Button searchButton = (Button)rootView.findViewById(ViewIds.searchBtn);
		searchButton.setOnClickListener(new SearchClickListener(this, keywordEditText));

		showTitle(getArguments().getString("pageTitle"));
		setTitleFromSettings();

		return rootView;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		// getBoolean returns false when TAB is absent, so the back button is added unless the page
		// was opened as a tab.
		final Boolean fromTab = (Boolean)arguments.getBoolean("TAB");
		if(fromTab == null || fromTab == false)
			((HomeActivity)getActivity()).addBackButton();

		// Only when no cached setting exists is it requested, with the loading overlay passed
		// along; otherwise the overlay is hidden right away.
		searchSetting = arguments.getParcelable("KeySearchSetting");
		if(searchSetting == null)
			requestShopDetailExtra(ApiEndpoint.shop__get_search_settings, null, loadingLayout);
		else
		{
			loadingLayout.setVisibility(View.GONE);
			// Restoring uses selectedIndex, so the last chosen filter label is shown rather than
			// the first item's.
			filterButton.setText( ((Bundle)searchSetting.getItems().get(selectedIndex)).getString("item_name"));
		}
	}
}
