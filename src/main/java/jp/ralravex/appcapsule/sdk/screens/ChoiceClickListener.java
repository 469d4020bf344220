/*
 * Handles a pick in the single-choice dialog that UserElementsFragment.showChoiceDialog opens. The
 * chosen label goes onto the select button and the button is restyled in orange with the
 * user_select2 background. The choice's id is stored as the button's tag_id, which is what
 * postUserElements later submits.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import jp.ralravex.appcapsule.sdk.ColorResources;
import jp.ralravex.appcapsule.sdk.DrawableResources;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.data.UserElementItem;

class ChoiceClickListener implements DialogInterface.OnClickListener {
    final UserElementsFragment fragment;
    final Button button;
    /**
     * Labels in the same order as item.c(), so the dialog index which addresses both arrays.
     */
    final String[] choices;
    final UserElementItem item;

    ChoiceClickListener(UserElementsFragment fragment, Button button, String[] choices,
                        UserElementItem item) {
        this.fragment = fragment;
        this.button = button;
        this.choices = choices;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        button.setText(choices[which]);
        button.setTextColor(fragment.getResources().getColor(ColorResources.orange));
        button.setBackgroundResource(DrawableResources.user_select2);

        button.setTag(ViewIds.tag_id, ((Bundle) item.c().get(which)).getString("id"));
        dialog.cancel();
    }
}
