/*
 * List adapter for a menu of image rows, each an icon with an optional title. It reads counts,
 * texts, images and colours directly from fields of the MenuImageParentFragment it is given. Rows
 * are inflated once and reused through a MenuItemHolder2 tag. Title colour, background and padding
 * are set only when a row is first inflated, while text, visibility and image are set on every
 * bind.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;

/**
 * ページ遷移画像のリストアダプター
 *
 */
public class MenuListAdapter extends BaseAdapter {

	private Context context;
	// ページデータ
	final MenuImageParentFragment menuPage;

	private int smallMargin;
	private int largeMargin;

	/**
	 * The two margins are converted from dimension resources to pixels once, here.
	 */
	public MenuListAdapter(MenuImageParentFragment menuPage, Context c) {
		this.menuPage = menuPage;
		this.context = c;
		smallMargin = context.getResources().getDimensionPixelSize(
				DimenResources.margin4dp);
		largeMargin = context.getResources().getDimensionPixelSize(
				DimenResources.margin20dp);
	}

	@Override
	public int getCount() {
		// Row count comes from bgImageCount, so bgImages, and texts when titles are shown, need at
		// least that many entries.
		return menuPage.bgImageCount;
	}

	@Override
	public Object getItem(int position) {
		// Items are identified by position only; the adapter keeps no data of its own.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View layout;
		MenuItemHolder2 holder;

		if (convertView == null) {
			layout = LayoutInflater.from(context).inflate(
					LayoutIds.list_item_menu_image, null);

			holder = new MenuItemHolder2(this);
			holder.iconView = (ImageView) layout.findViewById(ViewIds.iv1);
			holder.titleView = (TextView) layout.findViewById(ViewIds.tv1);
			holder.titleView.setTextColor(AppUtils
					.parseColor(menuPage.textColor4));

			// 背景タイプ "11" はグラデーション
			if (menuPage.bgType4.equals("11")) {
				Drawable dr = DrawableUtils.createGradientDrawable(
						menuPage.startColor4, menuPage.endColor4, "1", "");
				holder.titleView.setBackgroundDrawable(DrawableUtils
						.createSelectableLayer(context, dr));
			} else {
				ColorDrawable bgColor = new ColorDrawable(AppUtils
						.parseColorWithDefault(menuPage.bgColor4, "#FFFFFF"));
				holder.titleView.setBackgroundDrawable(DrawableUtils
						.createSelectableLayer(context, bgColor));
			}

			holder.titleView.setPadding(largeMargin, smallMargin, smallMargin,
					smallMargin);

			convertView = layout;
			convertView.setTag(holder);

		} else {
			layout = convertView;
			holder = (MenuItemHolder2) convertView.getTag();
		}

		// Visibility is reset first because a recycled row may have been hidden by an earlier
		// bind.
		holder.titleView.setVisibility(View.VISIBLE);
		if (menuPage.textHidden != null && menuPage.textHidden.equals("1")) {
			holder.titleView.setVisibility(View.GONE);
		} else {
			holder.titleView.setText(menuPage.texts[position]);
		}
		// The image is set again on every bind because a recycled row still holds its previous
		// icon.
		holder.iconView.setImageDrawable(DrawableUtils.createSelectableLayer(
				context, DrawableUtils.loadDrawable(context,
						menuPage.bgImages[position])));

		return convertView;
	}

}
