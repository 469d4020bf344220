/*
 * Turns a MenuTextFragment's title and icon arrays into list rows styled from the fragment's
 * settings: title text colour, icon tint, a hidden-text flag and alternating row colours. A
 * MenuTextViewHolder stored as the view tag caches each row's views. getCount uses
 * owner.titles.length, so onAttach must fill the fragment's fields before the list is shown.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;

public class MenuTextAdapter extends BaseAdapter {

    final MenuTextFragment owner;
    private Context context;

    public MenuTextAdapter(MenuTextFragment owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    public int getCount() {
        return owner.titles.length;
    }

    @Override
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        MenuTextViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(LayoutIds.list_item_menu_text, null);
            holder = new MenuTextViewHolder(this);
            holder.icon = (ImageView) v.findViewById(ViewIds.iv1);
            holder.title = (TextView) v.findViewById(ViewIds.tv1);

            // The text colour is set only when a row is first inflated, because every row shares
            // it.
            holder.title.setTextColor(AppUtils.parseColor(owner.itemTextColor));

            v.setTag(holder);
        } else {
            holder = (MenuTextViewHolder) v.getTag();
        }

        // Visibility is reset on every bind because rows are recycled. When textHidden is "1", the
        // title becomes INVISIBLE, keeping its space, and its text is not updated. textHidden must
        // not be null here.
        holder.title.setVisibility(View.VISIBLE);
        if (owner.textHidden.equals("1")) {
            holder.title.setVisibility(View.INVISIBLE);
        } else {
            holder.title.setText(owner.titles[pos]);
        }

        holder.icon.setVisibility(View.VISIBLE);
        // The icon is tinted with owner.iconColor. It becomes GONE when imageUrls is null or
        // empty, or when its entry at this position is null or empty.
        if (owner.imageUrls == null || owner.imageUrls.length == 0 || owner.imageUrls[pos] == null || owner.imageUrls[pos].equals("")) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setImageDrawable(DrawableUtils.loadTintedDrawable(context, owner.imageUrls[pos],owner.iconColor));
        }

        // Position 0 is the first row, so oddColor paints rows 1, 3, 5 counted from one and
        // evenColor paints rows 2, 4, 6. Each colour is wrapped by
        // DrawableUtils.createSelectableLayer.
        if (pos % 2 == 0) {
            v.setBackgroundDrawable(DrawableUtils.createSelectableLayer(context,new ColorDrawable(AppUtils.parseColor(owner.oddColor))));
        } else {
            v.setBackgroundDrawable(DrawableUtils.createSelectableLayer(context,new ColorDrawable(AppUtils.parseColor(owner.evenColor))));
        }

        return v;
    }

}
