/*
 * Click handler for the guide's close button. It pops the guide by sending a back press to the
 * activity that hosts PointCardGuideFragment.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final PointCardGuideFragment owner;

    CloseClickListener(PointCardGuideFragment pointCardGuideFragment) {
        this.owner = pointCardGuideFragment;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity()
                .onBackPressed();
    }

}
