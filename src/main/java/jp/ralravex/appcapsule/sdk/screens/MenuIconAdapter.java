/*
 * Fills one page of the icon grid menu with cells, reading titles, icon names, colors and
 * background settings from the MenuIconPageFragment it is given. The constructor works out how
 * many real items this page holds, while getCount always reports the full per-page cell count, so
 * on a short last page getView hides the extra cells instead of dropping them. Each visible cell
 * turns its position into a global index into the fragment's arrays and gets one of three
 * background styles, each wrapped by createSelectableLayer.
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

public class MenuIconAdapter extends BaseAdapter {
  private Context context;
  /**
   * Number of real items on this page; it is below fragment.rows only on the last page.
   */
  private int pageItemCount;
  /**
   * Inset applied to every icon so its background shows around it as a frame, chosen by the column
   * count.
   */
  private int padding;
  final MenuIconPageFragment fragment;

  public MenuIconAdapter(MenuIconPageFragment pf, Context context) {
    super();
    this.fragment = pf;

    this.context = context;
    // In the page fragment, rows holds the item count per page, so this tests whether the page
    // runs past the end of titles. Example: 6 per page, 10 titles, page 1 gives 12 > 10, so
    // pageItemCount is 10 - 6 = 4; page 0 gives 6, which is not above 10, and keeps 6.
    if (fragment.rows * (fragment.pagePosition + 1) > fragment.titles.length) {
      // 最後のページ
      pageItemCount = fragment.titles.length - fragment.rows
          * fragment.pagePosition;
    } else {
      pageItemCount = fragment.rows;
    }

    // Exactly 2 columns uses the two-column padding; any other count uses the three-column one.
    if (fragment.columns == 2) {
      padding = fragment.getResources().getDimensionPixelSize(
          DimenResources.iconmenu2_padding);
    } else {
      padding = fragment.getResources().getDimensionPixelSize(
          DimenResources.iconmenu3_padding);
    }
  }

  @Override
  public final int getCount() {
    // Always the full cell count of a page, even on the last page, so the grid keeps its shape;
    // the surplus cells are blanked in getView.
    return fragment.rows;
  }

  @Override
  public final Object getItem(int position) {
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View root = null;
    MenuIconViewHolder holder;
    // A cell is inflated only when there is no recycled view, and its holder is stored as the tag
    // so reuse skips the view lookups.
    if (convertView == null) {

      if (fragment.columns == 2) {
        // タイルグリットメニュの2列
        root = LayoutInflater.from(context).inflate(
            LayoutIds.list_item_menu_icon2, null);
      } else {
        // タイルグリットメニュの3列
        root = LayoutInflater.from(context).inflate(
            LayoutIds.list_item_menu_icon3, null);
      }

      holder = new MenuIconViewHolder(this);
      holder.image = (ImageView) root.findViewById(ViewIds.iv1);

      holder.text = (TextView) root.findViewById(ViewIds.tv1);
      // Text color is set only when the cell is created, since it is the same for every cell.
      holder.text.setTextColor(AppUtils.parseColor(fragment.textColor3));
      root.setTag(holder);
    } else {
      root = convertView;
      holder = (MenuIconViewHolder) root.getTag();
    }
    // Blank cells occur only on a short last page; with 4 real items out of 6, positions 4 and 5
    // are hidden.
    if (pageItemCount < fragment.rows && position >= pageItemCount) {
      // 表示文字なし
      holder.image.setVisibility(View.GONE);
      holder.text.setVisibility(View.GONE);
    } else {
      // Global index into the fragment arrays: 6 per page, page 1, cell 2 gives 8.
      int pos = fragment.rows * (fragment.pagePosition) + position;
      // Both views are made visible again because a recycled view may have been a hidden blank
      // cell.
      holder.image.setVisibility(View.VISIBLE);
      holder.text.setVisibility(View.VISIBLE);
      // 文字データ
      if (fragment.textHidden != null
          && fragment.textHidden.equals("1")) {
        // 非表示
        holder.text.setVisibility(View.GONE);
      } else {
        holder.text.setText(fragment.titles[pos]);
      }

      // アイコン画像
      if (fragment.images != null && fragment.images.length != 0 && fragment.images[pos] != null) {
        // An empty icon name sets no drawable; otherwise the icon is loaded and tinted with
        // imageColor.
        if (!fragment.images[pos].equals("")) {
          Drawable d = DrawableUtils.loadTintedDrawable(context, fragment.images[pos], fragment.imageColor);
          holder.image.setImageDrawable(d);
        }
      }

      // 背景色
      if (fragment.bgType3.equals("101") && fragment.bgImages != null && fragment.bgImages.length != 0
        && fragment.bgImages[pos] != null) {
          // Reached only for type "101" with a per-item image; a "101" setting without that image
          // fails the "11" test below and gets the solid color.
          Drawable bgDrawable = DrawableUtils.loadDrawable(context, fragment.bgImages[pos]);
          Drawable selectableDrawable = DrawableUtils
          .createSelectableLayer(context, bgDrawable);
          holder.image.setBackgroundDrawable(selectableDrawable);
      } else if (fragment.bgType3.equals("11")) {
          // グラデーション
          Drawable gDrawable = DrawableUtils.createGradientDrawable(fragment.startColor3, fragment.endColor3, "1", "");
          // Gradient from startColor3 to endColor3, which MenuIconPageFragment reads only when the
          // type is "11".
          Drawable selectableDrawable = DrawableUtils
          .createSelectableLayer(context, gDrawable);
          holder.image.setBackgroundDrawable(selectableDrawable);
      } else {
          // Any other type gives a solid color from bgColor3, with "#FFFFFF" passed as the
          // default.
          Drawable colorDrawable = new ColorDrawable(
            AppUtils.parseColorWithDefault(fragment.bgColor3, "#FFFFFF"));
          Drawable selectableDrawable = DrawableUtils
          .createSelectableLayer(context, colorDrawable);
          holder.image.setBackgroundDrawable(selectableDrawable);
      }

      // imageView枠線
      holder.image.setPadding(padding, padding, padding, padding);
    }

    return root;
  }
}
