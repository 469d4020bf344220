/*
 * Binds shop items to list_item_shop_list rows, each with a title, a network image loaded through
 * the given Volley ImageLoader, and optional favorite and coupon labels. Each row's child views
 * are cached in a ShopListViewHolder kept as that row's tag. The label texts and the two enable
 * flags come with the ShopList, while the favorite colors and tinted icon are fixed at
 * construction. setShopList swaps the data in place, so the owner must call notifyDataSetChanged
 * afterwards for the rows to redraw.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import jp.ralravex.appcapsule.sdk.DrawableResources;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;
import jp.ralravex.appcapsule.sdk.data.ShopList;
import jp.ralravex.appcapsule.sdk.data.ShopListItem;

public class ShopListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List shopItems;
    private ImageLoader imageLoader;
    private String favoriteLabel = "";
    private String couponLabel = "";
    private Boolean favoriteEnabled = false;
    private Boolean couponEnabled = false;
    private Drawable favoriteIcon;
    private String favoriteTextColor;
    private String favoriteBackgroundColor;

    public ShopListAdapter(Context context, ShopList shopList, ImageLoader imageLoader, String color1, String color2) {
        inflater = LayoutInflater.from(context);
        // A null ShopList yields an empty list, so getCount is 0, both labels stay empty and both
        // stay disabled.
        if (shopList == null)
        {
            shopItems = new ArrayList();
        } else
        {
            shopItems = shopList.a();
            favoriteLabel = shopList.d();
            couponLabel = shopList.e();
            favoriteEnabled = shopList.b();
            couponEnabled = shopList.c();
        }
        this.imageLoader = imageLoader;
        // The icon is tinted once with color1, the same color as the favorite text, and is shared
        // by every row.
        this.favoriteIcon = DrawableUtils.tintBitmapResource(context, DrawableResources.ic_shop_list_favorite, color1);

        this.favoriteTextColor = color1;
        this.favoriteBackgroundColor = color2;
    }

    public List getItems() {
        return shopItems;
    }

    public void setShopList(ShopList shopList) {
        shopItems = shopList.a();
        favoriteLabel = shopList.d();
        couponLabel = shopList.e();
        favoriteEnabled = shopList.b();
        couponEnabled = shopList.c();
    }

    public int getCount() {
        return shopItems.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ShopListViewHolder vh;
        // A non-null convertView is a recycled row; the holder in its tag saves repeated
        // findViewById calls.
        if (convertView == null) {
            vh = new ShopListViewHolder();
            convertView = inflater.inflate(LayoutIds.list_item_shop_list, null);
            vh.titleView = (TextView) convertView.findViewById(ViewIds.tv1);
            vh.imageView = (NetworkImageView) convertView.findViewById(ViewIds.iv1);
            vh.favoriteLabelView = (TextView) convertView.findViewById(ViewIds.favoriteLableTv);
            vh.couponLabelView = (TextView) convertView.findViewById(ViewIds.couponLableTv);
            convertView.setTag(vh);
        } else {
            vh = (ShopListViewHolder) convertView.getTag();
        }

        vh.titleView.setText(((ShopListItem) shopItems.get(position)).b());
        // Setting a new URL on a recycled NetworkImageView replaces the image request left from
        // the earlier row.
        vh.imageView.setImageUrl(((ShopListItem) shopItems.get(position)).a(), imageLoader);

        // The favorite label shows only when enabled and the item's c() is exactly "1"; the GONE
        // branch is needed because a recycled row keeps the visibility it had before.
        if (favoriteEnabled && ((ShopListItem) shopItems.get(position)).c().equals("1")) {
            vh.favoriteLabelView.setVisibility(View.VISIBLE);
            vh.favoriteLabelView.setText(favoriteLabel);
            vh.favoriteLabelView.setTextColor(AppUtils.parseColor(this.favoriteTextColor));
            vh.favoriteLabelView.setCompoundDrawablesWithIntrinsicBounds(this.favoriteIcon, null, null, null);
            vh.favoriteLabelView.setBackgroundColor(AppUtils.parseColor(this.favoriteBackgroundColor));
        } else {
            vh.favoriteLabelView.setVisibility(View.GONE);
        }

        // The coupon label shows for any d() value except "0", so "2" or an empty string both show
        // it.
        if (couponEnabled && !((ShopListItem) shopItems.get(position)).d().equals("0")) {
            vh.couponLabelView.setVisibility(View.VISIBLE);
            vh.couponLabelView.setText(couponLabel);
        } else {
            vh.couponLabelView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
