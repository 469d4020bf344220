/*
 * List adapter that shows each category's code, parsed as HTML, in a built-in one-line text row.
 * Rows are reused through a holder stored in the view's tag.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.ralravex.appcapsule.sdk.data.ECCategory;

public class CategoryAdapter extends BaseAdapter {

    /**
     * Raw list expected to hold ECCategory objects, since getView casts each element.
     */
    private List items;

    final CategoryFragment fragment;
    private LayoutInflater inflater;

    public CategoryAdapter(CategoryFragment fragment, Context context, List items) {

        this.fragment = fragment;
        // A null list becomes empty, so getCount returns 0. setItems stores its argument as given.
        this.items = items == null ? new ArrayList() : items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List items) {

        this.items = items;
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

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        // Only fresh rows are inflated. The root of simple_list_item_1 is itself the TextView, so
        // it is cast directly and its holder is saved as the tag for later reuse.
        if (convertView == null) {
            convertView = inflater
                    .inflate(android.R.layout.simple_list_item_1, null);
            holder = new ViewHolder(this);
            holder.label = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.label.setText(Html.fromHtml(((ECCategory) items.get(position))
                .getCode()));

        return convertView;
    }
}
