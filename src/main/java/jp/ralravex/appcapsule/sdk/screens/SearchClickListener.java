/*
 * Hides the keyboard, then rejects a blank keyword with a prompt dialog. Otherwise it builds the
 * content_type and search_word parameters and passes them to the fragment's requestShopList for
 * the shop search endpoint. The fragment's selectedIndex, changed by the filter dialog, decides
 * which setting item supplies content_type.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.RequestParam;

/**
 * Search button handler. It sends the trimmed keyword with the selected filter's content type.
 */
class SearchClickListener implements View.OnClickListener
{
	final ShopKeyWordSearchFragment fragment;
	final EditText editText;

	SearchClickListener(ShopKeyWordSearchFragment fragment, EditText editText)
	{
		this.fragment = fragment;
		this.editText = editText;
	}

	@Override
	public void onClick(View arg0)
	{
		InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(fragment.getActivity().INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

		// The keyword is trimmed before the check, so input made only of spaces, such as "   ",
		// counts as empty and shows the put_keyword prompt.
		if(editText.getText().toString().trim().equals(""))
		{
			DialogHelper.showTextDialog(fragment.getActivity(), "", fragment.getString(StringRes.put_keyword), null);
		}
		else
		{
			Map<String, String> params = new HashMap<String, String>();
			// The selected filter item's own content_type is sent ("" when the server lists none).
			params.put(RequestParam.content_type.toString(), fragment.searchSetting == null ? "" : ((Bundle) fragment.searchSetting.getItems().get(fragment.selectedIndex)).getString("content_type"));
			// The same trimmed text is sent, so "  cafe " is searched as "cafe".
			params.put(RequestParam.search_word.toString(), editText.getText().toString().trim());
			fragment.requestShopList(ApiEndpoint.shop__search, params, null);
		}
	}
};
