/*
 * Page that, when a group folder arrives, opens the single content entry whose page number matches
 * its own, and shows the host's settings button only while started.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.os.Bundle;

import java.util.Iterator;

import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.data.GroupFolder;

/**
 * フォルダーページクラス
 */
public class FolderPageFragment extends PageFragment {

    /**
     * Must be set through setPageNumber before a folder arrives, because onGroupFolder calls
     * equals on it.
     */
    String pageNumber;
    public String tabName = "";

    @Override
    public void onGroupFolder(GroupFolder gf) {

        // A missing folder or content list leaves the page unchanged.
        if (gf == null || gf.getContentList() == null) {
            return;
        }

        Iterator localIterator = gf.getContentList().iterator();

        Bundle bundle = null;
        while(localIterator.hasNext())
        {
            bundle = (Bundle)localIterator.next();
            String pageNumber = bundle.getString("content_page_number");
            String contentName = bundle.getString("content_name");

            // The first match wins: with pageNumber "3" and entries "1", "3", "3", the second
            // entry opens and the loop stops.
            if (this.pageNumber.equals(pageNumber))
            {
                // The third argument is true only when tabName equals the home tab code.
                openContent(pageNumber, contentName, tabName.equals(PageType.MENU_TAB_HOME.getCode()));
                break;
            }
        } // end while
    }

    public void setTabName(String s) {
        this.tabName = s;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((HomeActivity) getActivity()).addSettingButton();
    }

    @Override
    public void onStop() {

        super.onStop();
        ((HomeActivity) getActivity()).removeSettingButton();
    }
}
