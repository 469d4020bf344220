/*
 * Builds the others menu from page 0 of the application's page data, dropping the first three
 * entries of its image, link and title lists. onAttach fills the three arrays; this must happen
 * before onCreateView hands the fragment to a MenuOthersAdapter. Row taps from
 * MenuOthersItemClickListener, and lookups by id through openPageById, both end in openPage.
 * openPage either starts WebviewActivity, replaces this fragment in the parent
 * FragmentStackFragment, or shows a dialog when AppUtils.isAllowedPrefix rejects the link.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.data.MapHolder;

public class MenuOthersFragment extends PageFragment {

    /**
     * imageUrls, linkUrls and titles are parallel arrays indexed by row position. imageUrls and
     * titles are package-visible so MenuOthersAdapter can read them.
     */
    String[] imageUrls;
    private String[] linkUrls;
    String[] titles;
    private MapHolder pageData;

    private ListView listView;
    private Context attachedContext;

    /**
     * position indexes linkUrls and titles. The title and page id always go into the bundle, while
     * the sub page id and title are added only for group folder page ids.
     */
    public void openPage(int position, String subPageId, String subPageTitle) {
		String pageId  = linkUrls[position];
		if(AppUtils.isAllowedPrefix(pageId)){
			Bundle bundle = new Bundle();
			bundle.putString("pageTitle", titles[position]);
			bundle.putString("pageId", pageId);
			// the first five characters of a page id are its page type code
			if (pageId.length() > 5 && pageId.substring(0, 5)
					.equals(PageType.GROUP_FOLDER.getCode())) {
				bundle.putString("subPageId", subPageId);
				bundle.putString("subPageTitle", subPageTitle);
			}
			// A page id of exactly five characters fails both length checks, so it always goes to
			// createFragment even if it equals a type code.
			if (pageId.length() > 5
					&& pageId.substring(0, 5).equals(
							PageType.WEBVIEW.getCode())) {
				Intent intent = new Intent(getActivity(),AppUtils.loadClass(getActivity(),"WebviewActivity"));
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Log.v("mou", "------others");
				Fragment f = createFragment(pageId, bundle);
				
				((FragmentStackFragment) getParentFragment()).replaceFragment(
						f, ViewIds.containerFL, "",  true);
			}
    	}else{
    		DialogHelper.showTextDialog(getActivity(), "", getString(StringRes.dialog_msg_newcontent), null);
    	}
	}
    
    /**
     * Opens the first row whose link equals id. An id with no match does nothing.
     */
    public void openPageById(String id,String subPageId, String subPageTitle) {
		for (int i = 0; i < linkUrls.length; i++) {
			if (linkUrls[i].equals(id)) {
				openPage(i,subPageId,subPageTitle);
				break;
			}
		}
	}
    
    /**
     * Example: an array of length 5 yields length 2, holding the original entries 3 and 4. An
     * array shorter than three gives a negative size, which throws NegativeArraySizeException.
     */
    public String[] skipLeadingItems(String[] strings) {
        String[] trimmed = new String[strings.length - 3];
        for (int i = 0; i < strings.length - 3; i++) {
            trimmed[i] = strings[i + 3];
        }
        return trimmed;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onAttach(Activity activity) {
    	
    	super.onAttach(activity);
    	
        attachedContext = activity;
        // Each list is read from an item map key built from "2" and its attribute, sorted into an
        // array by AppUtils.mapToSortedArray, and trimmed by the same three entries.
        pageData = ((CapsuleApplication) activity.getApplication()).getPage("0");
        imageUrls = skipLeadingItems(AppUtils.mapToSortedArray((Map) pageData.getItemMap().get(
                AppUtils.makeKey("2", ViewAttribute.img_list))));
        linkUrls = skipLeadingItems(AppUtils.mapToSortedArray((Map) pageData.getItemMap().get(
                AppUtils.makeKey("2", ViewAttribute.link_list))));
        titles = skipLeadingItems(AppUtils.mapToSortedArray((Map) pageData.getItemMap().get(
                AppUtils.makeKey("2", ViewAttribute.text_list))));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (viewGroup == null) {
            return null;
        }
        ViewGroup rootView = (ViewGroup) layoutInflater.inflate(
                LayoutIds.fragment_menu_tab_others, viewGroup, false);
        listView = (ListView) rootView.findViewById(ViewIds.listview);
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setFooterDividersEnabled(true);
        // The empty footer cannot be selected. With footer dividers enabled, it gives the last row
        // a divider beneath it.
        listView.addFooterView(new View(attachedContext), null, false);
        listView.setAdapter(new MenuOthersAdapter(this, attachedContext));
        listView.setOnItemClickListener(new MenuOthersItemClickListener(this));
        showTitle(arguments.getString("pageTitle"));
        setTitleFromSettings();
        return rootView;
    }


}
