/*
 * Opens the choice dialog for a clicked select button. The button's plain tag, its position string
 * such as "103", is used to find the button again.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

class SelectButtonListener implements View.OnClickListener {
    private final UserElementsFragment fragment;

    SelectButtonListener(UserElementsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showChoiceDialog((String) v.getTag());
    }
}
