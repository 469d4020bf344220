/*
 * Holds the title, background image and barcode icon views of one point-card row; PointCardAdapter
 * stores it as the row's tag so recycled rows reuse them.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.ImageView;
import android.widget.TextView;

import jp.ralravex.appcapsule.sdk.view.SquareNetworkImageView;

class PointCardViewHolder {
    TextView title;
    SquareNetworkImageView background;
    ImageView barcodeIcon;

    final PointCardAdapter adapter;

    PointCardViewHolder(PointCardAdapter adapter) {
        this.adapter = adapter;
    }
}
