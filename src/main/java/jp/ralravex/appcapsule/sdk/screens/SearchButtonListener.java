/*
 * Runs a search from the header. It hides the keyboard, reads and trims the keyword, picks a
 * search mode from the keyword and the switch flag, and then reloads the list.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchButtonListener implements View.OnClickListener {
    final FavoriteShopSelectFragment fragment;

    SearchButtonListener(FavoriteShopSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.keywordEditText.getWindowToken(), 0);

        fragment.searchWord = fragment.keywordEditText.getText().toString().trim();
        // For example, "cafe" with the switch on gives AROUND_AND_KEYWORD_SHOP, and spaces only
        // with the switch on give AROUND_SHOP. "cafe" with the switch off gives KEYWORD_SHOP, and
        // an empty keyword with it off gives ALL_SHOP.
        if(fragment.searchWord.length() != 0 && fragment.aroundShopEnabled)
        {
            fragment.aroundShopEnabled = true;
            fragment.searchMode = ShopSearchMode.AROUND_AND_KEYWORD_SHOP;
        }
        else if(fragment.searchWord.length() == 0 && fragment.aroundShopEnabled)
        {
            fragment.aroundShopEnabled = true;
            fragment.searchMode = ShopSearchMode.AROUND_SHOP;
        }
        else if(fragment.searchWord.length() != 0 )
        {
            fragment.searchMode = ShopSearchMode.KEYWORD_SHOP;
        }
        else
        {
            fragment.searchMode = ShopSearchMode.ALL_SHOP;
        }

        fragment.loadFavoriteShops();
    }
}
