/*
 * Per-row holder that ShopCategoryAdapter stores in a row's tag, so the title TextView is looked
 * up only once.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.TextView;

class ViewHolder4 {

    final ShopCategoryAdapter adapter;

    TextView titleView;

    ViewHolder4(ShopCategoryAdapter param1) {
        adapter = param1;
    }
}
