/*
 * Handles keyboard submit for ECSearchFragment's search box. A non-blank keyword that matches the
 * allowed-characters pattern runs the owner's search, which reads and checks the query again; any
 * other non-blank keyword shows a toast. A blank submit does nothing.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.SearchView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.ralravex.appcapsule.sdk.R;
import jp.ralravex.appcapsule.sdk.common.Constants;

class SearchQueryListener2  implements SearchView.OnQueryTextListener {
	final ECSearchFragment owner;

	SearchQueryListener2 ( ECSearchFragment owner ) {
		this.owner = owner;
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String keyword) {
		if (!keyword.trim().equals("")) {
			this.owner.keywordSearchView.clearFocus();
			Pattern pattern = Pattern.compile(Constants.allowedCharsPattern, Pattern.COMMENTS);
			Matcher matcher = pattern.matcher(keyword);
			boolean b = matcher.matches();
			if(b) {
				this.owner.search();
			}else{
				Toast.makeText(this.owner.getActivity(), this.owner.getString(R.string.have_special_character), Toast.LENGTH_SHORT).show();
			}
		}

		// Returning false on both callbacks leaves the SearchView's default handling in place.
		return false;
	}
	
}
