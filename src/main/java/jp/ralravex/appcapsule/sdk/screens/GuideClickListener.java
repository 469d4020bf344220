/*
 * Click handler for the action bar guide button that PointCardDetailFragment adds. It opens the
 * guide page through showGuide.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

class GuideClickListener implements View.OnClickListener {

    final PointCardDetailFragment owner;

    GuideClickListener(PointCardDetailFragment pointCardDetailFragment) {
        this.owner = pointCardDetailFragment;
    }

    @Override
    public void onClick(View v) {
        owner.showGuide();
    }

}
