/*
 * Binds the link entries of a LinkListFragment to list rows, one Bundle per row, and reuses row
 * views through LinkItemHolder tags. Each bind reads the row's title from its Bundle and asks the
 * fragment whether the row is a heading, which decides the colour of its tag view.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.graphics.Color;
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
import jp.ralravex.appcapsule.sdk.common.AppUtils;

class LinkListAdapter extends BaseAdapter {

    private List items;
    private LayoutInflater inflater;

    final LinkListFragment fragment;

    public LinkListAdapter(LinkListFragment linkListFragment, Context context, List list, ImageLoader imageLoader) {
        fragment = linkListFragment;

        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one so getCount returns 0 before the first response
        // arrives.
        if (list == null) {
            items = new ArrayList();
        } else {
            items = list;
        }
    }

    /**
     * Replaces the backing list without copying; callers follow with notifyDataSetChanged.
     */
    public void setItems(List list) {
        items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        LinkItemHolder holder;

        // Only a fresh row is inflated and wired; a recycled row carries its holder in the tag.
        if (convertView == null) {
            holder = new LinkItemHolder(this);
            convertView = inflater.inflate(LayoutIds.list_item_link_list, null);
            holder.titleView = (TextView) convertView.findViewById(ViewIds.tv1);
            holder.tagView = convertView.findViewById(ViewIds.tag_view);
            convertView.setTag(holder);
        } else {
            holder = (LinkItemHolder) convertView.getTag();
        }
        // Tag colour is set on every bind because recycled rows keep the colour of the position
        // they showed before.
        if(fragment.isHeadingItem(i)) {
            AppUtils.logVerbose("sHeadingTextColor " + fragment.accentColor);
            holder.tagView.setBackgroundColor(AppUtils.parseColor(fragment.accentColor));
        } else {
            holder.tagView.setBackgroundColor(Color.parseColor("#00000000"));
        }

        Bundle menuInfo = (Bundle) items.get(i);
        holder.titleView.setText(menuInfo.getString("title"));

        return convertView;
    }


}
