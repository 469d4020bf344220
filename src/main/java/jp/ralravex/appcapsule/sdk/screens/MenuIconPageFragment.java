/*
 * Shows one page of the paged icon menu as a grid. onAttach reads the shared menu settings and
 * item arrays from the application's page data, and onCreateView then takes this page's index,
 * per-page item count and column count from the arguments set by newInstance. It builds a
 * MenuIconAdapter and a MenuIconItemClickListener, which both read these package-private fields
 * directly. The grid is pinned to the top, center or bottom of its parent according to the
 * vertical-align setting.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.data.MapHolder;

public class MenuIconPageFragment extends PageFragment {
  /**
   * The value passed as clumns is the number of items per page, rows times columns, as
   * MenuIconPagerAdapter supplies it; onCreateView stores it in rows.
   */
  public static MenuIconPageFragment newInstance(int position,
    int clumns, int columns) {
    Bundle bundle = new Bundle();
    bundle.putInt("PageClumns", clumns);
    bundle.putInt("Columns", columns);
    bundle.putInt("PagePosition", position);
    MenuIconPageFragment mFragment = new MenuIconPageFragment();
    mFragment.setArguments(bundle);
    return mFragment;
  }

  private GridView gridView;
  /**
   * Read in onAttach from the settings, then replaced in onCreateView by the argument value.
   */
  int columns;
  /**
   * Holds the item count per page from the "PageClumns" argument, not a row count, and the adapter
   * and click listener compute global indexes from it.
   */
  int rows;
  int pagePosition;
  private String verticalAlign;
  String textHidden;
  String textColor3;
  String bgColor3;
  String imageColor;
  String bgType3;
  String startColor3;
  String endColor3;

  /**
   * Item arrays indexed by global item position, each built by mapToSortedArray from an item map.
   */
  String[] images;
  String[] titles;
  String[] bgImages;
  String[] links;
  private MapHolder menuData;
  /**
   * Key passed to getPage to fetch this menu's data; it is fixed here, while
   * MenuIconParentFragment takes its key from PageType.
   */
  private final String dataKey = "10001001";

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    menuData = ((CapsuleApplication) activity.getApplication())
      .getPage(dataKey);

    // The column count setting must parse as an integer, or parseInt throws.
    columns = Integer.parseInt((String) menuData.getIndexMap().get(
      AppUtils.makeKey("3", ViewAttribute.column_count)));
    verticalAlign = (String) menuData.getIndexMap().get(
      AppUtils.makeKey("3", ViewAttribute.valign));
    bgColor3 = (String) menuData.getIndexMap()
      .get(AppUtils.makeKey("3", ViewAttribute.bg_color));
    imageColor = (String) menuData.getIndexMap()
      .get(AppUtils.makeKey("3", ViewAttribute.color));
    textHidden = (String) menuData.getIndexMap().get(
      AppUtils.makeKey("3", ViewAttribute.text_hidden));
    textColor3 = (String) menuData.getIndexMap().get(
      AppUtils.makeKey("3", ViewAttribute.text_color));
    bgImages = AppUtils.mapToSortedArray((Map) menuData.getItemMap().get(
      AppUtils.makeKey("3", ViewAttribute.bg_img_list)));
    titles = AppUtils.mapToSortedArray((Map) menuData.getItemMap().get(
      AppUtils.makeKey("3", ViewAttribute.text_list)));
    images = AppUtils.mapToSortedArray((Map) menuData.getItemMap().get(
      AppUtils.makeKey("3", ViewAttribute.img_list)));
    links = AppUtils.mapToSortedArray((Map) menuData.getItemMap().get(
      AppUtils.makeKey("3", ViewAttribute.link_list)));
    bgType3 = (String) menuData.getIndexMap().get(
      AppUtils.makeKey("3", ViewAttribute.bg_type));
    // Gradient colors are read only for background type "11", the one case in which
    // MenuIconAdapter uses them.
    if (bgType3.equals("11")) {
      startColor3 = (String) menuData.getIndexMap().get(
        AppUtils.makeKey("3", ViewAttribute.start_color));
      endColor3 = (String) menuData.getIndexMap().get(
        AppUtils.makeKey("3", ViewAttribute.end_color));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    ViewGroup root = null;
    // Without a container the fragment supplies no view.
    if (container == null) {
      return null;
    } else {
      // These must be set before the adapter is built, since its constructor reads rows,
      // pagePosition and titles to size the page.
      rows = arguments.getInt("PageClumns");
      // Overrides the column count read in onAttach with the one the pager passed.
      columns = arguments.getInt("Columns");
      pagePosition = arguments.getInt("PagePosition");
      // Exactly 2 selects the two-column layout; any other value selects the three-column one.
      if (columns == 2) {
        root = (ViewGroup) inflater.inflate(LayoutIds.fragment_menu_icon2,
          container, false);
      } else {
        root = (ViewGroup) inflater.inflate(LayoutIds.fragment_menu_icon3,
          container, false);
      }
      gridView = (GridView) root.findViewById(ViewIds.gv1);
      gridView.setNumColumns(columns);
      gridView.setAdapter(new MenuIconAdapter(this, context));
      gridView.setOnItemClickListener(new MenuIconItemClickListener(this));

      RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
        android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);

      // A null or "top" setting aligns the grid to the parent top, "center" centers it vertically,
      // and any other value aligns it to the bottom.
      if (verticalAlign == null || verticalAlign.equals("top")) {
        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      } else if (verticalAlign.equals("center")) {
        layout.addRule(RelativeLayout.CENTER_VERTICAL);
      } else {
        layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      }
      gridView.setLayoutParams(layout);
    }
    return root;
  }
}
