/*
 * Handles submits from the home screen's search box. Blank queries are ignored, queries with
 * disallowed characters produce a toast, and valid ones start a search with the trimmed text and
 * an empty second argument.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.SearchView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.Constants;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final HomeFragment fragment;

    SearchQueryListener(HomeFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves text changes to the view's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        if (!query.trim().equals("")) {
            fragment.searchView.clearFocus();

            // COMMENTS mode ignores whitespace and # comments in the pattern text, and matches
            // requires the whole untrimmed query to fit the pattern.
            Pattern pattern = Pattern
                    .compile(Constants.allowedCharsPattern,
                            Pattern.COMMENTS);
            Matcher matcher = pattern
                    .matcher(query);

            if (!matcher.matches()) {
                Toast.makeText(fragment.getActivity(),
                        fragment
                                .getString(StringRes.have_special_character),
                        Toast.LENGTH_SHORT).show();
            } else {

                fragment.searchWithQuery(query.trim(), "");

            }
            return true;
        }
        return false;
    }

}
