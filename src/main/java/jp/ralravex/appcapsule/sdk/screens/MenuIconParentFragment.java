/*
 * Hosts the icon grid menu: a top image strip above a ViewPager of grid pages with a circle
 * indicator. onAttach reads the row, column and item counts from the application's data for the
 * MENU_ICON page type. onCreateView wires the views and posts MenuIconPageSetupTask, which later
 * calls computeRowCount with the pager's size and hands the result to MenuIconPagerAdapter. The
 * viewPager, pageIndicator, pagerAdapter, rows, columns and itemCount fields are shared with these
 * package-level helpers.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.data.MapHolder;
import jp.ralravex.appcapsule.sdk.view.CirclePageIndicator;
import jp.ralravex.appcapsule.sdk.view.HomeTopImage;

public class MenuIconParentFragment extends FolderPageFragment {
  ViewPager viewPager;
  CirclePageIndicator pageIndicator;
  PagerAdapter pagerAdapter;
  /**
   * The defaults hold until onAttach reads the settings, and MenuIconPagerAdapter may lower rows
   * afterwards.
   */
  int rows = 3;
  int columns = 2;
  /**
   * Number of entries in the text list, which decides how many pages are needed.
   */
  int itemCount;

  /**
   * Estimates how many rows of cells fit: each row is taken as a square icon as wide as a cell
   * plus a text strip, and n rows share n - 1 vertical gaps, which is why one spacing is added to
   * the height.
   */
  public int computeRowCount(int gridWidth, int gridHeight, int column) {
    int marginLeft, marginRight, marginTop, marginBottom;
    int horizontalSpacing, verticalSpacing;
    int itemHeight, itemWidth;
    // Exactly 2 uses the two-column dimensions with separate margins; any other value uses the
    // three-column ones, one margin on all sides, and divides the width by 3.
    if (column == 2) {
      horizontalSpacing = getResources().getDimensionPixelSize(
        DimenResources.iconmenu2_horizontal_spacing);
      marginBottom = getResources().getDimensionPixelSize(
        DimenResources.iconmenu2_margin_bottom);
      marginLeft = getResources().getDimensionPixelSize(
        DimenResources.iconmenu2_margin_left);
      marginRight = getResources().getDimensionPixelSize(
        DimenResources.iconmenu2_margin_right);
      marginTop = getResources().getDimensionPixelSize(
        DimenResources.iconmenu2_margin_top);
      verticalSpacing = getResources().getDimensionPixelSize(
        DimenResources.iconmenu2_vertical_spacing);
      itemHeight = getResources().getDimensionPixelSize(
        DimenResources.iconmenu2_text_height);
      itemWidth = (gridWidth - marginLeft - marginRight - horizontalSpacing) / 2;
    } else {
      horizontalSpacing = getResources().getDimensionPixelSize(
        DimenResources.iconmenu3_horizontal_spacing);
      marginBottom = getResources().getDimensionPixelSize(
        DimenResources.iconmenu3_margin);
      marginLeft = getResources().getDimensionPixelSize(
        DimenResources.iconmenu3_margin);
      marginRight = getResources().getDimensionPixelSize(
        DimenResources.iconmenu3_margin);
      marginTop = getResources().getDimensionPixelSize(
        DimenResources.iconmenu3_margin);
      verticalSpacing = getResources().getDimensionPixelSize(
        DimenResources.iconmenu3_vertical_spacing);
      itemHeight = getResources().getDimensionPixelSize(
        DimenResources.iconmenu3_text_height);
      itemWidth = (gridWidth - marginLeft - marginRight - horizontalSpacing * 2) / 3;
    }
    // Example: width 720, side margins 20 and spacing 20 give cells (720 - 40 - 20) / 2 = 330;
    // with height 1200, top and bottom margins 20 and text height 40, rows are (20 + 1200 - 40) /
    // (40 + 330 + 20) = 3. A small height gives 0 or less.
    return (verticalSpacing + gridHeight - marginTop - marginBottom)
      / (itemHeight + itemWidth + verticalSpacing);
  }

  private MapHolder menuData;
  private String menuKey = PageType.MENU_ICON.getCode();

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    super.setTabName(menuKey);
    menuData = ((CapsuleApplication) activity.getApplication())
      .getPage(menuKey);

    // Both counts must parse as integers, and the text list map must be present, since its size
    // becomes itemCount.
    rows = Integer.parseInt((String) menuData.getIndexMap().get(
      AppUtils.makeKey("3", ViewAttribute.row_count)));

    columns = Integer.parseInt((String) menuData.getIndexMap().get(
      AppUtils.makeKey("3", ViewAttribute.column_count)));

    itemCount = ((Map) menuData.getItemMap().get(
      AppUtils.makeKey("3", ViewAttribute.text_list))).size();

    AppUtils.mapToSortedArray((Map) menuData.getItemMap().get(
      AppUtils.makeKey("3", ViewAttribute.link_list)));

    applySettings(menuData);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    ViewGroup root = null;
    if (container == null) {
      return null;
    } else {
      root = (ViewGroup) inflater.inflate(LayoutIds.fragment_menu_icon_parent, container, false);

      HomeTopImage topImageView = (HomeTopImage) root
        .findViewById(ViewIds.homeTopImage);
      topImageView.setImages(imageList, autoScroll, mainVisualTime);
      topImageView.setTapListener(new MenuIconTapListener(this));

      // viewPager and pageIndicator are assigned before the setup task is posted, because the task
      // reads both.
      viewPager = (ViewPager) root.findViewById(ViewIds.pager_iconmenu);
      pageIndicator = (CirclePageIndicator) root
        .findViewById(ViewIds.indicator);
      // Posted rather than run now, so the pager's width and height are read later, once layout
      // has had a chance to size it.
      viewPager.post(new MenuIconPageSetupTask(this));
      applyBackground(root);
      openCurrentPage();
    }
    return root;
  }
}
