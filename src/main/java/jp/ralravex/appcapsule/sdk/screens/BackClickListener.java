/*
 * Click handler for PointCardGuideFragment. It leaves the guide by sending a back press to the
 * activity hosting that fragment.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final PointCardGuideFragment owner;

    BackClickListener(PointCardGuideFragment pointCardGuideFragment) {
        this.owner = pointCardGuideFragment;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity()
                .onBackPressed();
    }

}
