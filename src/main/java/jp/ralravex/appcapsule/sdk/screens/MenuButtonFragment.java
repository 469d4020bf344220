/*
 * Builds a page with a top image carousel above a grid of buttons configured from the MENU_BUTTON
 * page data held by CapsuleApplication. onAttach reads the page's settings into package-visible
 * fields that MenuButtonAdapter and MenuItemClickListener read later, so it has to run before
 * onCreateView builds the grid. Entries of textList, imgList and linkList2 share an index and
 * together describe one button's label, icon and link.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.data.MapHolder;
import jp.ralravex.appcapsule.sdk.view.HomeTopImage;
import jp.ralravex.appcapsule.sdk.view.MyGridView;

public class MenuButtonFragment extends FolderPageFragment {
    /**
     * Key of the page data in CapsuleApplication, and the tab name set in onAttach.
     */
    private String menuKey=PageType.MENU_BUTTON.getCode();
    private MyGridView gridView;
    private MapHolder menuData;
    Context attachedContext;
    String bgType2;
    String bgColor2;
    String bgImage2;
    String startColor2;
    String endColor2;
    String textColor2;
    String color;
    String textList[];
    String imgList[];
    String linkList2[];
String textHidden;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        super.setTabName(menuKey);
        attachedContext = activity;
        menuData = ((CapsuleApplication) activity.getApplication())
                .getPage(menuKey);
        // All settings are looked up under keys made from "3" and an attribute, and their values
        // are read as strings.
        bgType2 = (String) menuData.getIndexMap().get(
                AppUtils.makeKey("3", ViewAttribute.bg_type));
        textColor2 = (String) menuData.getIndexMap().get(
                AppUtils.makeKey("3", ViewAttribute.text_color));
        color = (String) menuData.getIndexMap().get(
                AppUtils.makeKey("3", ViewAttribute.color));
                      textHidden = (String) menuData.getIndexMap().get(
                AppUtils.makeKey("3", ViewAttribute.text_hidden));

        // Only the fields for the chosen background type are loaded: "1" a colour, "11" the
        // gradient's start and end, and any other type an image. bg_type must be present, since a
        // null bgType2 throws here.
        if (bgType2.equals("1")) {
            bgColor2 = (String) menuData.getIndexMap().get(
                    AppUtils.makeKey("3", ViewAttribute.bg_color));
        }else if (bgType2.equals("11")) {
            startColor2 = (String) menuData.getIndexMap().get(
                    AppUtils.makeKey("3", ViewAttribute.start_color));
            endColor2 = (String) menuData.getIndexMap().get(
                    AppUtils.makeKey("3", ViewAttribute.end_color));

        } else {
            bgImage2 = (String) menuData.getIndexMap().get(
                    AppUtils.makeKey("3", ViewAttribute.bg_img));
        }

        // The item maps are turned into arrays by mapToSortedArray, so the same index picks a
        // button's text, icon and link.
        textList =  AppUtils.mapToSortedArray(((Map) menuData.getItemMap().get(
                AppUtils.makeKey("3", ViewAttribute.text_list))));
        imgList = AppUtils.mapToSortedArray(((Map) menuData.getItemMap().get(
                AppUtils.makeKey("3", ViewAttribute.img_list))));
        linkList2 =  AppUtils.mapToSortedArray(((Map) menuData.getItemMap().get(
                AppUtils.makeKey("3", ViewAttribute.link_list))));


        applySettings(menuData);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (container == null) {
            return null;
        }

        ViewGroup root = (ViewGroup) inflater.inflate(
                LayoutIds.fragment_menu_button, container, false);

        ScrollView scrollView = (ScrollView) root.findViewById(ViewIds.scrollview);
        HomeTopImage topImage_hti = (HomeTopImage) root
                .findViewById(ViewIds.homeTopImage);
        // The carousel uses image settings not declared in this class; taps go to
        // TopImageTapListener.
        topImage_hti.setImages(imageList, autoScroll, mainVisualTime);
        topImage_hti.setTapListener(new TopImageTapListener(this));


        gridView = (MyGridView) root.findViewById(ViewIds.gv1);
        MenuButtonAdapter gridadapter = new MenuButtonAdapter(
                this, attachedContext);

        gridView.setAdapter(gridadapter);
        gridView.setExpanded(true);

        gridView.setOnItemClickListener(new MenuItemClickListener(this));

        // Posted so the scroll runs after the view is laid out, which starts the page at its top.
        scrollView.post(new ScrollToTopRunnable(this, scrollView));

        applyBackground(root);
        openCurrentPage();
        return root;
    }
}
