/*
 * List adapter for point cards, each row being a Bundle with a title, an image URL and barcode
 * fields. getView reuses rows through a PointCardViewHolder stored in the view's tag, fills the
 * title and the network background image, and shows a barcode icon whose image depends on whether
 * the card holds barcode data.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.ralravex.appcapsule.sdk.DrawableResources;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.view.SquareNetworkImageView;

class PointCardAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private List items;

    final PointCardListFragment owner;

    public PointCardAdapter(PointCardListFragment owner, Context context, List items,
            ImageLoader imageLoader) {
        this.owner = owner;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount reports zero instead of failing.
        if (items == null) {
            this.items = new ArrayList();
        } else {
            this.items = items;
        }
        this.imageLoader = imageLoader;
    }

    /**
     * True only when both barcode_type and barcode_value are non-null and non-empty.
     */
    private boolean hasBarcode(int position) {
        String barcode_type = ((Bundle) items.get(position)).getString("barcode_type");
        String barcode_value = ((Bundle) items.get(position)).getString("barcode_value");

        if (barcode_type != null && barcode_type.length() > 0
                && barcode_value != null && barcode_value.length() > 0)
            return true;

        return false;
    }

    /**
     * Replaces the backing list as given; the list view shows the new rows only after
     * notifyDataSetChanged is called.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PointCardViewHolder holder;
        // A row is inflated only when there is no recycled view, and its child views are cached in
        // the holder so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new PointCardViewHolder(this);
            convertView = inflater.inflate(LayoutIds.point_card_list_item, null);
            holder.title = (TextView) convertView.findViewById(ViewIds.tv1);
            holder.background = (SquareNetworkImageView) convertView
                    .findViewById(ViewIds.iv_card_bg);
            holder.barcodeIcon = (ImageView) convertView.findViewById(ViewIds.iv_barcode);
            convertView.setTag(holder);
        } else {
            holder = (PointCardViewHolder) convertView.getTag();
        }
        String pointcardName = ((Bundle) items.get(position)).getString("title");
        holder.title.setText(pointcardName);
        String imgUrl = ((Bundle) items.get(position)).getString("img");
        holder.background.setImageUrl(imgUrl, imageLoader);
        // Example: is_use_barcode "1" with barcode_type set but barcode_value empty shows the icon
        // with the off image; any value other than "1" hides the icon.
        if (((Bundle) items.get(position)).getString("is_use_barcode").equals("1")) {
            holder.barcodeIcon.setVisibility(View.VISIBLE);
            if (hasBarcode(position)) {
                holder.barcodeIcon.setImageResource(DrawableResources.ic_barcode_on);
            } else {
                holder.barcodeIcon.setImageResource(DrawableResources.ic_barcode_off);
            }
        } else {
            holder.barcodeIcon.setVisibility(View.GONE);
        }

        return convertView;
    }
}
