/*
 * Click handler for the post button of UserElementsFragment. When LogFlags.LOG_ERRORS is set, it
 * only shows the disable_in_preview text, and dismissing that goes to PreviewAlertListener.
 * Otherwise it asks for confirmation with OK and Cancel. Only OK reaches PostConfirmListener and
 * so postUserElements, since Cancel is given no listener here.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.LogFlags;
import jp.ralravex.appcapsule.sdk.StringRes;

class PostButtonListener implements View.OnClickListener {
    final UserElementsFragment fragment;

    PostButtonListener(UserElementsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (LogFlags.LOG_ERRORS)
            DialogHelper.showTextDialog(fragment.getActivity(), null,
                    fragment.getString(StringRes.disable_in_preview),
                    new PreviewAlertListener(this));
        else
            DialogHelper.showCustomDialog(fragment.getActivity(),
                    "",
                    fragment.getString(StringRes.user_elements_confirmation),
                    fragment.getString(android.R.string.ok),
                    new PostConfirmListener(this),
                    fragment.getString(android.R.string.cancel),
                    null);
    }
}
