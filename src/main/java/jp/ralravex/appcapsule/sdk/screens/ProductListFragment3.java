/*
 * Shows the products of one category and opens a detail screen for a tapped product. Rows come
 * from the "list" argument when one is given; otherwise onStart requests the category's products
 * and onAcList swaps the response into the adapter. The response is also written back into the
 * arguments, so a later onCreateView starts with it and onStart does not request again.
 * onCreateView must run before onStart and onAcList, which use the list view, adapter and loading
 * layout it sets up.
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

public class ProductListFragment3 extends PageFragment implements AdapterView.OnItemClickListener, OnLoadListener{
    
    private ACListView listView;
    private ListItemAdapter adapter;
    private RelativeLayout loadingLayout;
    private ACList list;
    
    /**
     * pageId picks the product endpoint, categoryId is sent as category_id, and a non-null list
     * spares the request.
     */
    public static ProductListFragment3 newInstance(String pageId, String pageTitle, ACList list, String categoryId){
        Bundle args = new Bundle();
        args.putParcelable("list", list);
        args.putString("categoryId", categoryId);
        args.putString("pageTitle", pageTitle);
        args.putString("pageId", pageId);

        ProductListFragment3 fragment = new ProductListFragment3();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onAcList(ACList list, ApiEndpoint endpoint) {
        // A null response or null item list is ignored, leaving the loading layout visible.
        if(list == null || list.getItems() == null)return;
        this.arguments.putParcelable("list", list);
        this.list = list;
        // Replaces the adapter's rows rather than appending, so repeated responses do not
        // duplicate them.
        adapter.setItems(this.list.getItems());
        adapter.notifyDataSetChanged();
        listView.invalidate();
        loadingLayout.setVisibility(View.GONE);

    }

    @Override
    public void onLoadMore() {
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        if (container == null) {
            return null;
        }
        this.list = arguments.getParcelable("list");
        ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_aclistview1, container, false);
        this.listView = (ACListView) rootView
                .findViewById(jp.ralravex.appcapsule.sdk.ViewIds.listview);
        this.listView.setLoadNotification(this);
        this.listView.setFootviewType(FootViewType.NONE);

        // The adapter gets null rows when no list was passed, and onAcList supplies them later.
        adapter = new ListItemAdapter(context, this.list ==null ? null : this.list.getItems(), new ImageLoader(getRequestQueue(), BitmapCache.getInstance()));

        // add item to the list view
        listView.setAdapter(adapter);
        // add click listener to the item
        listView.setOnItemClickListener(this);
        // avoid black background color when scrolling
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        
        this.loadingLayout = (RelativeLayout) rootView.findViewById(jp.ralravex.appcapsule.sdk.ViewIds.splash);

        
        this.showTitle(this.arguments.getString("pageTitle"));
        this.setTitleFromSettings();
        return rootView;
    }
    
    @Override // this : onItemClickListener. when a product is clicked.
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The tapped item's thumbnail URL value becomes the detail page title and its image URL
        // value the item id; the item itself is passed too, so the detail screen binds it without
        // a request.
        ProductDetailFragment newFragment = ProductDetailFragment.newInstance(((ACListItem) adapter.getItems().get(position)).getThumbnailUrl(),
                arguments.getString("pageId"),
                arguments.getString("categoryId"), ((ACListItem) adapter.getItems().get(position)).getImageUrl(),
                (ACListItem) adapter.getItems().get(position));

        ((FragmentStackFragment)getParentFragment()).replaceFragment(newFragment,ViewIds.containerFL, "", true);

    }

    @Override
    public void onStart() {
        super.onStart();
        ((HomeActivity)getActivity()).addBackButton();
        if(this.list == null){
            String currentPageId = this.arguments.getString("pageId");
            String categoryId = this.arguments.getString("categoryId");
            // A missing, empty or APP_PRODUCT page id uses the app-wide product endpoint, any
            // other the shop product endpoint; both send the categoryId argument as category_id.
            if (currentPageId == null || currentPageId.equals("") || currentPageId.equals(PageType.APP_PRODUCT.getCode())) {
                Map<String,String> params = new HashMap<String,String>();
                params.put(RequestParam.category_id.toString(), categoryId);
                requestList(ApiEndpoint.app_product_list, params,loadingLayout);
            } else {
                Map<String,String> params = new HashMap<String,String>();
                params.put(RequestParam.category_id.toString(), categoryId);
                requestList(ApiEndpoint.product_list, params ,loadingLayout);
            }
        }else{
            // The rows came from the arguments, so only the loading layout needs hiding.
            loadingLayout.setVisibility(View.GONE);
        }
    }


}
