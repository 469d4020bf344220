/*
 * Turns a MenuOthersFragment's title and icon arrays into list rows, one row per title. Each row
 * is a list_item_menu_text view. Its icon and title views are cached in a MenuOthersViewHolder
 * kept as the view tag, so recycled rows skip the lookups. getCount reads owner.titles.length, so
 * the fragment must fill its arrays before the list asks for rows.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;

public class MenuOthersAdapter extends BaseAdapter {

    final MenuOthersFragment owner;
    private Context context;

    public MenuOthersAdapter(MenuOthersFragment owner, Context context) {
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
        // Returns the position itself, since rows carry no separate data object.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        MenuOthersViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(LayoutIds.list_item_menu_text, null);
            holder = new MenuOthersViewHolder(this);
            holder.icon = (ImageView) v.findViewById(ViewIds.iv1);
            holder.title = (TextView) v.findViewById(ViewIds.tv1);

            v.setTag(holder);
        } else {
            holder = (MenuOthersViewHolder) v.getTag();
        }

        // The same position indexes owner.titles and owner.imageUrls. Unless imageUrls is null or
        // empty, it needs at least as many entries as titles.
        holder.title.setText(owner.titles[pos]);

        // The icon is hidden when there is no URL, and shown again on a recycled row that has one.
        if (owner.imageUrls == null || owner.imageUrls.length == 0 || owner.imageUrls[pos] == null || owner.imageUrls[pos].equals("")) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(DrawableUtils.loadTintedDrawable(context, owner.imageUrls[pos], "#000000"));
        }

        return v;
    }

}
