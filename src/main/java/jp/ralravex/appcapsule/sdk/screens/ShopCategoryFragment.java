/*
 * Shows one level of a shop category tree and drills down on taps. onStart fills the list from
 * kept categories, from a list passed in the arguments, or from the application cache; if none is
 * found, it requests the list from the server. Tapping a leaf (hasChild "0") requests its shops
 * and pushes a ShopListFragment. Tapping a parent requests its subcategories and pushes a new
 * ShopCategoryFragment that carries them. Whether categories is already filled tells
 * onShopCategoryList if a response is this level's own list or a tapped child's.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.ShopCategoryItem;
import jp.ralravex.appcapsule.sdk.data.ShopCategoryList;
import jp.ralravex.appcapsule.sdk.data.ShopList;
import jp.ralravex.appcapsule.sdk.view.ACListView;
import jp.ralravex.appcapsule.sdk.view.FootViewType;
import jp.ralravex.appcapsule.sdk.view.OnLoadListener;

public class ShopCategoryFragment extends PageFragment implements AdapterView.OnItemClickListener, OnLoadListener {
    /**
     * Set by the first showCategories call and never replaced after that. Once filled, it marks
     * this screen's list as loaded.
     */
    private List categories;
    private ACListView listView;
    private ShopCategoryAdapter adapter;

    /**
     * Position of the last tapped row. The response callbacks read it to title and identify the
     * next screen.
     */
    private int selectedIndex;

    private RelativeLayout splashLayout;
    private String pageId;


    /**
     * Keeps the first list it receives and ignores later ones, then shows this.categories. It
     * needs the adapter, listView and splashLayout created in onCreateView.
     */
    public void showCategories(List categories) {

        if (this.categories == null)
            this.categories = categories;
        adapter.setCategories(this.categories);
        adapter.notifyDataSetChanged();
        listView.invalidate();
        splashLayout.setVisibility(View.GONE);

    }

    @Override
    public void onShopCategoryList(ShopCategoryList response) {
        if (response != null && response.getItems() != null) {

            // If categories are already shown, this response answers a tap and opens a new screen.
            // Otherwise it is this screen's first list.
            if (categories != null && categories.size() != 0) {
                //to next section
                Bundle args = new Bundle();
                args.putParcelable("shop_category_list", response);
                // Titles the child screen with the name of the tapped category.
                args.putString("pageTitle", ((ShopCategoryItem) categories.get(selectedIndex)).getName());
                args.putString("pageId", arguments.getString("pageId"));
                args.putBoolean("isInGroupTab", arguments.getBoolean("isInGroupTab", false));

                ShopCategoryFragment shopCategoryFragment = new ShopCategoryFragment();
                shopCategoryFragment.setArguments(args);

                ((FragmentStackFragment) getParentFragment()).replaceFragment(shopCategoryFragment, ViewIds.containerFL, "", true);
            } else {
                // Page ids longer than five characters whose first five characters match the
                // SHOPINFO code get their own cache entry; all others share one. For example, a
                // six-character id starting with that code is cached per page, while an id of
                // exactly five characters uses the shared entry.
                if (pageId.length() > 5 && pageId.substring(0, 5).equals(PageType.SHOPINFO.getCode())) {
                    ((CapsuleApplication)getActivity().getApplication()).putShopCategories(pageId, response);
                }
                else {
                    ((CapsuleApplication)getActivity().getApplication()).setShopCategories(response);
                }
                showCategories(response.getItems());
            }
        }

    }

    @Override
    public void onShopList(ShopList response) {
        // A null response or item list leaves the screen unchanged.
        if (response != null && response.getItems() != null) {
            Bundle args = new Bundle();
            args.putParcelable("shop_list", response);
            args.putString("pageId", arguments.getString("pageId"));
            args.putString("pageTitle", ((ShopCategoryItem) categories.get(selectedIndex)).getName());
            // The tapped category's id goes along so the shop list screen knows which category it
            // shows.
            args.putString("categoryId", ((ShopCategoryItem) categories.get(selectedIndex)).getId());
            args.putBoolean("isInGroupTab", arguments.getBoolean("isInGroupTab", false));

            ShopListFragment shopListFragment = new ShopListFragment();
            shopListFragment.setArguments(args);

            ((FragmentStackFragment) getParentFragment()).replaceFragment(shopListFragment, ViewIds.containerFL, "", true);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no container, no view is built, and listView, adapter and splashLayout stay unset.
        if (container == null) {
            return null;
        }


        // onStart and onShopCategoryList call pageId.length(), so the arguments must contain
        // pageId.
        pageId = arguments.getString("pageId");

        ViewGroup root = (ViewGroup) inflater.inflate(LayoutIds.fragment_aclistview1, container, false);

        listView = (ACListView) root.findViewById(ViewIds.listview);
        listView.setLoadNotification(this);
        listView.setFootviewType(FootViewType.NONE);
        // If categories is still set from an earlier view, the new adapter starts with that list.
        adapter = new ShopCategoryAdapter(this,
                context,
                categories,
                new ImageLoader(getRequestQueue(), BitmapCache.getInstance()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // transparent cache color hint
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));

        splashLayout = (RelativeLayout) root.findViewById(ViewIds.splash);


        showTitle(arguments.getString("pageTitle"));
        setTitleFromSettings();

        return root;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Saved before the request so that the matching response callback can read the tapped
        // category.
        selectedIndex = position;


        // hasChild is compared as a string. "0" asks for the category's shops; any other value
        // asks for its subcategories. Both requests send the category id and pass no splash
        // layout.
        if (((ShopCategoryItem) categories.get(position)).getHasChild().equals("0")) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(RequestParam.category_id.toString(), ((ShopCategoryItem) categories.get(position)).getId());
            requestShopList(ApiEndpoint.shop__get_list, params, null);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put(RequestParam.category_id.toString(), ((ShopCategoryItem) categories.get(position)).getId());
            requestShopCategoryList(ApiEndpoint.shop__get_category, params, null);
        }

    }

    @Override
    public void onResume() {

        super.onResume();

        // getBoolean gives false when TAB is missing, so only screens opened with TAB set to true
        // skip the back button.
        Boolean b = arguments.getBoolean("TAB");
        if (b == null || !b) {
            ((HomeActivity)getActivity()).addBackButton();
        }
    }

    @Override
    public void onStart() {

        super.onStart();


        // A kept list, such as when this screen is shown again, is displayed without any lookup.
        if (categories != null && categories.size() != 0) {
            showCategories(categories);
        } else {

            // A list handed down by the parent level under shop_category_list takes priority over
            // the application cache.
            ShopCategoryList cxList = (ShopCategoryList) arguments.getParcelable("shop_category_list");
            if (cxList == null) {
                if (pageId.length() > 5 && pageId.substring(0, 5).equals(PageType.SHOPINFO.getCode())) {
                    cxList = ((CapsuleApplication)getActivity().getApplication()).getShopCategories(pageId);
                }
                else {
                    cxList = ((CapsuleApplication)getActivity().getApplication()).getShopCategories();
                }

            }


            // An empty cached list counts as missing and leads to a request.
            if (cxList != null && cxList.getItems().size() != 0) {
                showCategories(cxList.getItems());
            } else {

                // SHOPINFO pages request with their page_id; other pages send no parameters. Both
                // pass splashLayout to the request.
                if (pageId.length() > 5 && pageId.substring(0, 5).equals(PageType.SHOPINFO.getCode())) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(RequestParam.page_id.toString(), pageId);
                    requestShopCategoryList(ApiEndpoint.shop__get_category, params, splashLayout);
                } else {
                    requestShopCategoryList(ApiEndpoint.shop__get_category, null, splashLayout);
                }
            }


        }
    }
}
