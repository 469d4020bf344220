/*
 * Shows the image menu as a single grid of items in one or two columns. onAttach copies the text,
 * background image and link arrays, along with the color and background settings, from the
 * application's MENU_IMAGE page data into package-private fields. MenuListAdapter and
 * MenuImageItemClickListener are given this fragment and read those fields. onCreateView then
 * picks the layout and wires up the grid.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.data.MapHolder;

public class MenuImageParentFragment extends FolderPageFragment {
  String textHidden;
  String textColor4;
  /**
   * Length of bgImages, or 0 when there is no background image list.
   */
  int bgImageCount;

  String[] texts;
  String[] bgImages;
  String[] links;
  private MapHolder menuData;
  private String menuKey = PageType.MENU_IMAGE.getCode();
  /**
   * Kept as the raw string, and only onCreateView interprets it.
   */
  private String columnCount;
  String bgType4;
  String bgColor4;
  String startColor4;
  String endColor4;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    menuData  = ((CapsuleApplication) activity.getApplication()).getPage(menuKey);

    columnCount = (String) menuData.getIndexMap().get(
      AppUtils.makeKey("3", ViewAttribute.column_count));

   
    textColor4 = (String) menuData.getIndexMap().get(AppUtils.makeKey("3", ViewAttribute.text_color));
    // 文字データ
    textHidden = (String) menuData.getIndexMap().get(
      AppUtils.makeKey("3", ViewAttribute.text_hidden));
    texts = AppUtils.mapToSortedArray((Map) menuData.getItemMap().get(
      AppUtils.makeKey("3", ViewAttribute.text_list)));
    bgImages = AppUtils.mapToSortedArray((Map) menuData.getItemMap().get(
      AppUtils.makeKey("3", ViewAttribute.bg_img_list)));
    if (bgImages != null) {
      bgImageCount = bgImages.length;
    } else {
      bgImageCount = 0;
    }

    links = AppUtils
      .mapToSortedArray((Map) menuData.getItemMap().get(
        AppUtils.makeKey("3", ViewAttribute.link_list)));

    bgType4 = (String) menuData.getIndexMap().get(
      AppUtils.makeKey("3", ViewAttribute.bg_type));
    // Type "11" reads the gradient end colors and leaves bgColor4 unset; any other type reads only
    // bgColor4.
    if (bgType4.equals("11")) {
      startColor4 = (String) menuData.getIndexMap().get(
        AppUtils.makeKey("3", ViewAttribute.start_color));
      endColor4 = (String) menuData.getIndexMap().get(
        AppUtils.makeKey("3", ViewAttribute.end_color));
    } else {
      bgColor4 = (String) menuData.getIndexMap().get(
        AppUtils.makeKey("3", ViewAttribute.bg_color));
    }
    applySettings(menuData);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    ViewGroup root = null;
    if (container == null) {
      return null;
    } else {
      
      // A null, empty or "1" column count picks the one-column layout, and any other value picks
      // the two-column one. No setNumColumns call is made here, so the grid takes its column count
      // from the inflated layout.
      if (columnCount == null || columnCount.equals("")
        || columnCount.equals("1")) {
        // 初期値
        root = (ViewGroup) inflater.inflate(
          LayoutIds.fragment_menu_image1, container, false);
      } else {
        // タイルメニュの2列
        root = (ViewGroup) inflater.inflate(
          LayoutIds.fragment_menu_image2, container, false);
      }

      GridView gridView = (GridView) root
        .findViewById(ViewIds.gv1);
      gridView.setAdapter(new MenuListAdapter(this, context));

      gridView.setOnItemClickListener(new MenuImageItemClickListener(this));
      applyBackground(root);
      openCurrentPage();
    }
    return root;
  }
}
