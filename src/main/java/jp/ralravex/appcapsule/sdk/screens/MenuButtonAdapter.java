/*
 * Fills the menu grid of a MenuButtonFragment with one cell per entry of its textList, taking all
 * styling and content from the fragment's fields set in onAttach. A cell's background is chosen
 * once, when the cell is inflated. Title text and icon are rebound for every position.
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

public class MenuButtonAdapter extends BaseAdapter {
    final MenuButtonFragment fragment;

    private Context context;


    public MenuButtonAdapter(MenuButtonFragment menuButtonFragment, Context context ) {
        super();
        fragment = menuButtonFragment;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count follows textList, so imgList, when not empty, must have at least as many
        // entries.
        return fragment.textList.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        MenuItemHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    LayoutIds.list_item_menu_button, null);

            holder = new MenuItemHolder(this);
            holder.imageView = (ImageView) view.findViewById(ViewIds.iv1);
            holder.titleView = (TextView) view.findViewById(ViewIds.tv1);
           holder.titleView.setTextColor(AppUtils.parseColor(fragment.textColor2));

            // Type "101" uses a background image, "11" a gradient between the two colours, and
            // anything else a solid colour from bgColor2 with white as default; each is wrapped by
            // createSelectableLayer.
            if (fragment.bgType2.equals("101")) {
           view.setBackgroundDrawable(DrawableUtils.createSelectableLayer(context, DrawableUtils.loadDrawable(context, fragment.bgImage2)));
            } else if (fragment.bgType2.equals("11")) {
                view.setBackgroundDrawable(DrawableUtils.createSelectableLayer(context, DrawableUtils.createGradientDrawable(fragment.startColor2, fragment.endColor2, "1", "")));
            } else {


                view.setBackgroundDrawable(
                        DrawableUtils.createSelectableLayer(context,
                                new ColorDrawable(AppUtils.parseColorWithDefault(fragment.bgColor2, "#FFFFFF" ))));



            }

            view.setTag(holder);
        } else {
            holder = (MenuItemHolder) view.getTag();
        }



        // Visibility is reset first because a recycled cell may have been hidden for another
        // position.
        holder.titleView
                .setVisibility(View.VISIBLE);
        // When text is hidden the text is not set, so a recycled cell keeps its old, invisible
        // text.
        if (fragment.textHidden.equals("1")) {
            holder.titleView
                    .setVisibility(View.INVISIBLE);
        } else {

            holder.titleView
                    .setText(fragment.textList[i]);

        }


        holder.imageView
                .setVisibility(View.VISIBLE);
        // A missing image list or an empty entry removes the icon from the layout with GONE;
        // otherwise the icon is tinted with the fragment's color.
        if (fragment.imgList == null
                || fragment.imgList.length == 0
                || fragment.imgList[i] == null
                || fragment.imgList[i].equals("")) {
            holder.imageView
                    .setVisibility(View.GONE);
        } else {



            holder.imageView
                    .setImageDrawable(DrawableUtils.loadTintedDrawable(context,fragment.imgList[i], fragment.color));


        }

        return view;
    }
}
