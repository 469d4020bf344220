/*
 * Builds a text menu list from the application's MENU_TEXT page data, with an optional scrolling
 * top image as the list header. onAttach reads the colours, the hidden-text flag and the parallel
 * image, title and link arrays under keys built from "3", then calls applySettings. onCreateView
 * uses these fields and the inherited image settings to build the list, with a MenuTextAdapter for
 * rows and a MenuTextItemClickListener for taps, and finally calls openCurrentPage. Taps on the
 * top image go through MenuTopImageTapListener.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.data.MapHolder;
import jp.ralravex.appcapsule.sdk.view.HomeTopImage;

public class MenuTextFragment extends FolderPageFragment{
    /**
     * menuKey selects both the tab name and the page data this fragment reads.
     */
    private String menuKey = PageType.MENU_TEXT.getCode();
    /**
     * Becomes true once a header is added. MenuTextItemClickListener then shifts row positions by
     * one.
     */
    Boolean hasTopImage = false;

    /**
     * These fields are package-visible so that MenuTextAdapter and MenuTextItemClickListener can
     * read them.
     */
    String textHidden;
    String[] linkUrls;
    String[] imageUrls;
    String[] titles;

    String oddColor;
    String evenColor;
    String iconColor;
    String itemTextColor;
    private String lineColor;
    private MapHolder pageData;

    private ListView listView;

    @SuppressWarnings("unchecked")
	@Override
    public void onAttach(Activity activity) {
    	
    	super.onAttach(activity);
    	
    	super.setTabName(menuKey);
    	pageData = ((CapsuleApplication) activity.getApplication()).getPage(menuKey);
        iconColor = (String) pageData.getIndexMap().get(AppUtils.makeKey("3", ViewAttribute.color));
        itemTextColor = (String) pageData.getIndexMap().get(AppUtils.makeKey("3", ViewAttribute.text_color));
        lineColor = (String) pageData.getIndexMap().get(AppUtils.makeKey("3", ViewAttribute.line_color));
        oddColor = (String) pageData.getIndexMap().get(AppUtils.makeKey("3", ViewAttribute.odd_color));
        evenColor = (String) pageData.getIndexMap().get(AppUtils.makeKey("3", ViewAttribute.even_color));
        textHidden = (String) pageData.getIndexMap().get(AppUtils.makeKey("3", ViewAttribute.text_hidden));

        imageUrls = AppUtils.mapToSortedArray((Map) pageData.getItemMap().get(
                AppUtils.makeKey("3", ViewAttribute.img_list)));
        titles = AppUtils.mapToSortedArray((Map) pageData.getItemMap().get(
                AppUtils.makeKey("3", ViewAttribute.text_list)));
        linkUrls = AppUtils.mapToSortedArray((Map) pageData.getItemMap().get(
                AppUtils.makeKey("3", ViewAttribute.link_list)));

        applySettings(pageData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        if (viewGroup == null) {
            return null;
        }
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                LayoutIds.fragment_menu_text, viewGroup, false);
        listView = (ListView) rootView.findViewById(ViewIds.listview);

        // Top image
        if (imageList != null && imageList.length != 0) {
            // The header is added before setAdapter, the order ListView needs on older platforms.
            // hasTopImage records that the header is there.
            HomeTopImage homeTopImage = new HomeTopImage(getActivity());
            homeTopImage.setImages(imageList, autoScroll, mainVisualTime);
            homeTopImage.setTapListener(new MenuTopImageTapListener(this));
            listView.addHeaderView(homeTopImage);
            hasTopImage = true;
        }
        // The divider colour comes from lineColor through AppUtils.parseColorWithDefault with an
        // empty default, and the divider is one pixel high.
        listView.setDivider(new ColorDrawable(AppUtils.parseColorWithDefault(lineColor, "")));
        listView.setDividerHeight(1);
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setFooterDividersEnabled(true);
        listView.addFooterView(new View(context), null, true);
        listView.setAdapter(new MenuTextAdapter(this, context));
        listView.setOnItemClickListener(new MenuTextItemClickListener(this));

        applyBackground(rootView);

        // openCurrentPage runs only after the list, adapter and click listener are set up.
        openCurrentPage();

        return rootView;
    }


}
