/*
 * Click handler for the filter button. It first hides the soft keyboard using the keyword field's
 * window token. It then opens the fragment's filter dialog only when a search setting has been
 * loaded and that setting has at least one item.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class FilterClickListener implements View.OnClickListener
{
	final ShopKeyWordSearchFragment fragment;
	final EditText editText;

	FilterClickListener(ShopKeyWordSearchFragment fragment, EditText editText)
	{
		this.fragment = fragment;
		this.editText = editText;
	}

	@Override
	public void onClick(View arg0)
	{
		InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(fragment.getActivity().INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		// An empty or missing setting does nothing here, because showFilterDialog would otherwise
		// build a dialog from an empty item list.
		if(fragment.searchSetting != null && fragment.searchSetting.getItems().size() != 0)
			fragment.showFilterDialog();
	}

};
