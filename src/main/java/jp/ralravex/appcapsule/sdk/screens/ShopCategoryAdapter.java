/*
 * Adapter that shows the name of each ShopCategoryItem, one list_item_chainlist row per entry.
 * Rows are reused through a ViewHolder4 kept in each row's tag. The owning fragment swaps in a new
 * list with setCategories and then calls notifyDataSetChanged itself.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.data.ShopCategoryItem;

class ShopCategoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List categories;
    final ShopCategoryFragment parentFragment;

    public ShopCategoryAdapter(ShopCategoryFragment param1, Context context, List param3, ImageLoader imageLoader) {
        parentFragment = param1;
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0 and the list shows no rows.
        if (param3 == null) {
            categories = new ArrayList();
        } else {
            categories = param3;
        }
    }

    /**
     * Does not refresh the list view. ShopCategoryFragment.showCategories follows this call with
     * notifyDataSetChanged.
     */
    public void setCategories(List param1) {
        categories = param1;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder4 viewHolder4;
        // A row is inflated only when the list view offers none to recycle. A recycled row already
        // holds its ViewHolder4 in its tag, which saves the findViewById lookup.
        if (convertView == null) {
            viewHolder4 = new ViewHolder4(this);
            convertView = inflater.inflate(LayoutIds.list_item_chainlist, null);
            viewHolder4.titleView = (TextView) convertView.findViewById(ViewIds.tv1);
            convertView.setTag(viewHolder4);
        } else {
            viewHolder4 = (ViewHolder4) convertView.getTag();
        }

        // Each entry is cast to ShopCategoryItem, so the list must hold only that type.
        viewHolder4.titleView.setText(((ShopCategoryItem) categories.get(position)).getName());

        return convertView;
    }

}
