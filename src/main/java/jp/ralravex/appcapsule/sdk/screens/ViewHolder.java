/*
 * Row holder kept in each category row's tag, so getView reuses its TextView without another
 * lookup.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.TextView;

public class ViewHolder {

    TextView label;

    final CategoryAdapter adapter;

    public ViewHolder(CategoryAdapter adapter) {

        this.adapter = adapter;
    }
}
