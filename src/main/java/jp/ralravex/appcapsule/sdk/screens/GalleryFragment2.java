/*
 * Shows an ACList of images as a swipeable pager with one DetailFragment page per item, and hides
 * the action bar while the fragment is started. The list comes from the "list" argument. When that
 * argument is absent, onStart requests a gallery list and the reply lands in onAcList.
 * GalleryPagerAdapter reads itemCount and list directly from this fragment, so both fields must be
 * updated before notifyDataSetChanged. PageChangeListener writes currentPosition and
 * previousPosition as pages are selected.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.view.ACGalleryViewPager;

public class GalleryFragment2 extends PageFragment {
    PagerAdapter pagerAdapter;
    ACGalleryViewPager pager;
    ACList list;
    /**
     * Page count reported to the adapter. It stays 0 until a list is known, so the pager shows
     * nothing instead of indexing a null list.
     */
    int itemCount = 0;
    int currentPosition = 0;
    int previousPosition = 0;

    /**
     * Packs the list, the selected image URL under "itemId", and the page and category ids into
     * the arguments. A null list makes onStart fetch one.
     */
    public static GalleryFragment2 newInstance(String pageId, String categoryId, String imageUrl, ACList list) {
        Bundle b = new Bundle();
        b.putParcelable("list", list);
        b.putString("itemId", imageUrl);
        b.putString("pageId", pageId);
        b.putString("categoryId", categoryId);
        GalleryFragment2 f = new GalleryFragment2();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAcList(ACList acList, ApiEndpoint endpoint) {
        if (acList == null || acList.getItems() == null) {
            return;
        }
        // Writes the fetched list back into the arguments so a later onStart finds it and skips
        // the request.
        arguments.putParcelable("list", acList);
        list = acList;
        String selectedImage = arguments.getString("itemId");
        List items = acList.getItems();
        // Selects the first item whose image URL equals "itemId". For example, URLs [a, b, c] with
        // itemId b give position 1. With no match, currentPosition keeps its previous value.
        for (int i = 0; i < items.size(); i++) {
            if (((ACListItem) items.get(i)).getImageUrl().equals(selectedImage)) {
                currentPosition = i;
                break;
            }
        }
        // The count is set before notifyDataSetChanged so the adapter reports the new size when
        // the pager asks.
        itemCount = list.getItems().size();
        pagerAdapter.notifyDataSetChanged();
        pager.setCurrentItem(currentPosition);
        pager.invalidate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_gallery_view_pager, container, false);
        pager = (ACGalleryViewPager) rootView.findViewById(ViewIds.pagerVP);
        // Keeps up to three pages on each side of the current one alive.
        pager.setOffscreenPageLimit(3);

        list = (ACList) arguments.getParcelable("list");
        currentPosition = arguments.getInt("possition", 0);
        // A missing list yields 0 pages until onAcList supplies one.
        itemCount = list == null ? 0 : list.getItems().size();
        pagerAdapter = new GalleryPagerAdapter(this, getChildFragmentManager());

        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentPosition);
        // Refresh/reset the zoom/scale of pages that are swiped out of view.
        pager.setOnPageChangeListener(new PageChangeListener(this));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hidden for the whole started period and shown again in onStop.
        getActivity().getActionBar().hide();

        list = (ACList) arguments.getParcelable("list");

        if (list == null) {
            String pageId = arguments.getString("pageId");
            // Non-empty page ids other than the app gallery code use gallery_list. Null, empty or
            // app gallery ids use app_gallery_list. Both requests send the category id.
            if (pageId != null && !pageId.equals("") && !pageId.equals(PageType.APP_GALLERY.getCode())) {
                Map<String, String> param = new HashMap<String, String>();
                param.put(RequestParam.category_id.toString(), arguments.getString("categoryId"));
                requestList(ApiEndpoint.gallery_list, param, true);
            } else {
                Map<String, String> param = new HashMap<String, String>();
                param.put(RequestParam.category_id.toString(), arguments.getString("categoryId"));
                requestList(ApiEndpoint.app_gallery_list, param, true);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getActionBar().show();
    }
}
