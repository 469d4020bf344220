/*
 * Shows a list of product categories and, when one is tapped, fetches that category's products and
 * pushes a product list screen onto the parent stack. Categories come from the "list" argument or,
 * if none was passed, from a category request sent in onStart. onAcList handles both the category
 * response and the later product-list response and tells them apart by endpoint. A tap records the
 * row in selectedPosition and sends the product request, and the response handler reads that row
 * back to build the next screen, so the two steps share that field. onCreateView must run before
 * onStart and onAcList, since both use the views it looks up.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.view.ACListView;
import jp.ralravex.appcapsule.sdk.view.FootViewType;
import jp.ralravex.appcapsule.sdk.view.ListItemAdapter;
import jp.ralravex.appcapsule.sdk.view.OnLoadListener;

public class CategoryListFragment2 extends PageFragment implements AdapterView.OnItemClickListener, OnLoadListener{
    
    private ACListView listView;
    private List items;
    private ListItemAdapter adapter;
    /**
     * Row index of the last tapped category, set in onItemClick and read when the product-list
     * response arrives, so it must still match the adapter rows at that time.
     */
    int selectedPosition; 

    private RelativeLayout loadingLayout;
    
    /**
     * Packs the arguments read later: "list" seeds the rows, "shopId" picks the product endpoint
     * on tap, and "pageTitle" and "pageId" set the title and the category endpoint.
     */
    public static CategoryListFragment2 newInstance(String pageId, String pageTitle, ACList list, String shopId){
        Bundle args = new Bundle();
        args.putParcelable("list", list);
        args.putString("shopId", shopId);
        args.putString("pageTitle", pageTitle);
        args.putString("pageId", pageId);
        
        CategoryListFragment2 fragment = new CategoryListFragment2();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onAcList(ACList list, ApiEndpoint endpoint) {
        // A null response or null item list is ignored, leaving the loading layout as it was.
        if(list == null || list.getItems() == null)return;
        if (endpoint == (ApiEndpoint.product_category) || endpoint == ApiEndpoint.app_product_category) {
            // set adapter with category list
            this.items = new ArrayList();
            this.items.addAll(list.getItems());
            this.adapter.getItems().addAll(list.getItems());
            this.adapter.notifyDataSetChanged();
            listView.invalidate();
            loadingLayout.setVisibility(View.GONE);
        }else if (endpoint == (ApiEndpoint.product_list) || endpoint == ApiEndpoint.app_product_list) {
            // Uses the row chosen in onItemClick: its thumbnail URL value fills the pageTitle slot
            // and its image URL value the categoryId slot, and the fetched list is passed in so
            // the product screen can skip its own request.
            ProductListFragment3 newFragment = ProductListFragment3.newInstance(arguments.getString("pageId"), ((ACListItem) adapter.getItems().get(selectedPosition)).getThumbnailUrl(), 
                    list, ((ACListItem) adapter.getItems().get(selectedPosition)).getImageUrl());
            ((FragmentStackFragment)getParentFragment()).replaceFragment(newFragment, ViewIds.containerFL, "", true);
        }

    }

    @Override
    public void onLoadMore() {
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // With no container there is nowhere to attach the view, so none is created.
        if (container == null) {
            return null;
        }

        // When the caller passed a category list, items is set here and onStart skips the network
        // request.
        ACList list = arguments.getParcelable("list");
        if(list!=null){
            this.items = list.getItems();
        }

        ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_aclistview1, container, false);
        this.listView = (ACListView) rootView
                .findViewById(jp.ralravex.appcapsule.sdk.ViewIds.listview);
        this.listView.setLoadNotification(this);
        this.listView.setFootviewType(FootViewType.NONE);

        // The adapter takes the argument's items, which may be null, and an image loader backed by
        // the shared bitmap cache.
        adapter = new ListItemAdapter(context, this.items, new ImageLoader(getRequestQueue(), BitmapCache.getInstance()));

        // add item to the list view
        listView.setAdapter(adapter);
        // add click listener to the item
        listView.setOnItemClickListener(this);
        // avoid black background color when scrolling
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));

        this.showTitle(this.arguments.getString("pageTitle"));

        this.setTitleFromSettings();
        
        // Looked up last, but it must exist before onStart, which either hides it or hands it to
        // requestList.
        loadingLayout = (RelativeLayout) rootView.findViewById(jp.ralravex.appcapsule.sdk.ViewIds.splash);
        
        return rootView;
    }

    @Override // this : onItemClickListener. when a category is clicked.
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Stored before the request so the asynchronous product-list response in onAcList can find
        // the tapped row.
        this.selectedPosition = position;
        String shopId = this.arguments.getString("shopId");
        // No shop id means the app-wide product endpoint, otherwise the shop's product endpoint;
        // both send the row's image URL value as category_id.
        if(shopId == null || shopId.equals("")){
            Map<String,String> params = new HashMap<String,String>();
            params.put(RequestParam.category_id.toString(), ((ACListItem) adapter.getItems().get(position)).getImageUrl());
            this.requestList(ApiEndpoint.app_product_list, params,true);
        } else {
            Map<String,String> params = new HashMap<String,String>();
            params.put(RequestParam.category_id.toString(), ((ACListItem) adapter.getItems().get(position)).getImageUrl());
            this.requestList(ApiEndpoint.product_list, params, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bundle.getBoolean returns false when "TAB" is absent, so the back button is added unless
        // the screen was opened as a tab.
        Boolean isTab = arguments.getBoolean("TAB");
        if(isTab == null || !isTab){
            ((HomeActivity)getActivity()).addBackButton();
        }
        if(items == null){
            String pageId = arguments.getString("pageId");
            // A missing, empty or APP_PRODUCT page id selects the app-wide category request with
            // no parameters; any other page id requests the categories of the shop named in the
            // "shopId" argument.
            if (pageId == null || pageId.equals("") || pageId.equals(PageType.APP_PRODUCT.getCode())) {
                requestList(ApiEndpoint.app_product_category, null,loadingLayout);
            }
            else{
                String shopId = arguments.getString("shopId");
                Map<String,String> params = new HashMap<String,String>();
                params.put(RequestParam.shop_id.toString(), shopId);
                requestList(ApiEndpoint.product_category, params, loadingLayout);
            }
        }
        else{
            // The rows are already known, so only the loading layout is hidden.
            loadingLayout.setVisibility(View.GONE);
        }
    }




}
