/*
 * Handles a pick in the filter dialog by storing the chosen position as the fragment's
 * selectedIndex, showing that label on the filter button and closing the dialog. The position
 * works for both labels and setting items because showFilterDialog builds the labels in item
 * order.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class SearchSettingChoiceListener implements DialogInterface.OnClickListener
{
	final ShopKeyWordSearchFragment fragment;
	final String[] labels;

	SearchSettingChoiceListener(ShopKeyWordSearchFragment fragment, String[] labels)
	{
		this.fragment = fragment;
		this.labels = labels;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		fragment.selectedIndex = which;
		fragment.filterButton.setText(labels[which]);
		dialog.cancel();
	}

};
