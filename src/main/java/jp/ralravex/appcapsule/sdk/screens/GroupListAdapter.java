/*
 * Fills a list view with one row per Bundle in items, showing each Bundle's "content_name" in the
 * tv1 view of the list_item_chainlist layout. A ViewHolder3 stored as the row's tag holds the text
 * view, so findViewById runs only when a row is first inflated and recycled rows reuse it.
 * GroupListFragment replaces the backing list through setItems and then calls
 * notifyDataSetChanged.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.os.Bundle;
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

class GroupListAdapter extends BaseAdapter {

    final GroupListFragment fragment;
    private LayoutInflater inflater;
    private List items;

    public GroupListAdapter(GroupListFragment fragment, Context context, List items, ImageLoader imageLoader) {
        super();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0 before the first load.
        if (items == null) {
            this.items = new ArrayList();
        } else {
            this.items = items;
        }
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Every row returns null here and 0 from getItemId. GroupListFragment's click handler reads
     * its own items by position instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder3 holder;
        if (convertView == null) {
            holder = new ViewHolder3(this);
            convertView = inflater.inflate(LayoutIds.list_item_chainlist, null);
            holder.nameView = (TextView) convertView.findViewById(ViewIds.tv1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder3) convertView.getTag();
        }

        holder.nameView.setText(((Bundle) items.get(position)).getString("content_name"));
        return convertView;
    }
}
