/*
 * Adapts a list of ACListItem coupons to rows for CouponListFragment, inflating list_item_coupon
 * and keeping its child views in a CouponViewHolder stored as the row's tag. The adapter holds the
 * list by reference, so the fragment updates rows by clearing and refilling getCoupons() and then
 * calling notifyDataSetChanged.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.data.ACListItem;

class CouponListAdapter extends BaseAdapter {

    final CouponListFragment fragment;
    private List coupons;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    /**
     * A null list becomes an empty ArrayList so getCount and the fragment's clear and addAll
     * always have a list to use; a non-null list is kept as given, so later changes to it appear
     * in the rows.
     */
    public CouponListAdapter(CouponListFragment fragment, Context context, List coupons,
            ImageLoader imageLoader) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
        if (coupons == null) {
            this.coupons = new ArrayList();
        } else {
            this.coupons = coupons;
        }

        this.imageLoader = imageLoader;
    }

    public List getCoupons() {
        return coupons;
    }

    public int getCount() {
        return coupons.size();
    }

    /**
     * Always returns null, and getItemId always returns 0; CouponListFragment reads items through
     * getCoupons instead.
     */
    public Object getItem(int pos) {
        return null;
    }

    public long getItemId(int pos) {
        return 0;
    }

    public View getView(int pos, View view, ViewGroup list) {
        CouponViewHolder holder;
        // A recycled row takes its holder from the tag, skipping inflation and the view lookups.
        if (view == null) {
            holder = new CouponViewHolder(this);
            view = inflater.inflate(LayoutIds.list_item_coupon, null);
            holder.titleView = (TextView) view.findViewById(ViewIds.tv1);
            holder.subtitleView = (TextView) view.findViewById(ViewIds.tv2);
            holder.dateView = (TextView) view.findViewById(ViewIds.tv3);
            holder.countView = (TextView) view.findViewById(ViewIds.tv4);
            holder.imageView = (NetworkImageView) view.findViewById(ViewIds.iv1);
            holder.badgeView = (NetworkImageView) view.findViewById(ViewIds.badgeNIV);

            view.setTag(holder);

        } else {
            holder = (CouponViewHolder) view.getTag();
        }
        holder.titleView.setText(((ACListItem) coupons.get(pos)).getThumbnailUrl());
        holder.subtitleView.setText(((ACListItem) coupons.get(pos)).getText());
        // Both dates are slash-formatted, from getEndDate and getPlace, and passed into the
        // date_limit string.
        holder.dateView.setText(fragment.getString(StringRes.date_limit,
                AppUtils.formatDateSlash(((ACListItem) coupons.get(pos)).getEndDate()),
                AppUtils.formatDateSlash(((ACListItem) coupons.get(pos)).getPlace())));
        // An empty getColor value shows unlimited remaining uses; otherwise the value fills the
        // coupon_lot_count1 string.
        if (!((ACListItem) coupons.get(pos)).getColor().equals("")) {
            holder.countView.setText(fragment.getString(StringRes.coupon_lot_count1,
                    ((ACListItem) coupons.get(pos)).getColor()));
        } else {
            holder.countView.setText("残り:無制限");
        }
        // The row image comes from getDate and the badge from getPrice, both loaded through the
        // shared image loader.
        holder.imageView.setImageUrl(((ACListItem) coupons.get(pos)).getDate(), imageLoader);
        holder.badgeView.setImageUrl(((ACListItem) coupons.get(pos)).getPrice(), imageLoader);

        return view;
    }
}
