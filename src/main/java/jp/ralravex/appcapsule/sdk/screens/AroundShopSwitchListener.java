/*
 * Reacts to the nearby-shop switch: it hides the keyboard, copies the switch state into the
 * fragment and, when the switch turns on, starts the location check, which may turn the switch
 * back off.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

class AroundShopSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final FavoriteShopSelectFragment fragment;

    AroundShopSwitchListener(FavoriteShopSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.keywordEditText.getWindowToken(), 0);

        // The search button reads this flag later to choose a nearby search mode.
        fragment.aroundShopEnabled = compoundButton.isChecked();

        if(fragment.aroundShopEnabled){
            fragment.checkLocationEnabled();
        }
    }
}
