/*
 * Supplies drawer rows for HomeDrawerActivity from its parallel titles and icons arrays, one row
 * per title. Each row shows the title, an optional white-tinted icon, and a darker background when
 * it is the row at selectedIndex. Rows are recycled through a MenuItemHolder kept in the view's
 * tag.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jp.ralravex.appcapsule.sdk.common.DrawableUtils;

public class MenuAdapter extends BaseAdapter {

    private Context context;

    /**
     * Row drawn with the selected background. HomeDrawerActivity.selectItem sets it and then calls
     * notifyDataSetChanged to redraw.
     */
    int selectedIndex = 0;
    final HomeDrawerActivity home;

    public MenuAdapter(HomeDrawerActivity home, Context context) {
        super();
        this.home = home;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count follows titles, so titles must be filled before the list asks for it.
        return ((HomeDrawerActivity) home).titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Item and id are both the position itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder viewHolder = null;
        // Inflates only when no view is being recycled. The holder then spares later calls from
        // repeating findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    LayoutIds.list_item_menu_slide, null);
            viewHolder = new MenuItemHolder(this);
            viewHolder.icon = (ImageView) convertView
                    .findViewById(ViewIds.iv1);
            viewHolder.title = (TextView) convertView.findViewById(ViewIds.tv1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MenuItemHolder) convertView.getTag();
        }

        viewHolder.title.setText(((HomeDrawerActivity) home).titles[position]);

        // Hides the icon when icons is null or empty, too short for this position, or its entry is
        // null or empty. For example, 3 titles with icons of length 1 hides the icons on rows 1
        // and 2.
        if (home.icons == null || home.icons.length == 0
                || position >= home.icons.length
                || home.icons[position] == null
                || home.icons[position].equals("")) {
            viewHolder.icon.setVisibility(View.GONE);
        } else {
            viewHolder.icon.setImageDrawable(DrawableUtils.loadTintedDrawable(
                    context, home.icons[position], "#ffffff"));
            viewHolder.icon.setVisibility(View.VISIBLE);
        }
        // Both branches set a color, so a recycled view never keeps a stale selected background.
        if (position == selectedIndex) {
            convertView.setBackgroundColor(Color.parseColor("#3d3d3d"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#666666"));
        }

        return convertView;
    }

}
