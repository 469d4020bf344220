/*
 * Shows a list of shops and opens whatever a tapped shop leads to. On start, loadShopList takes
 * the list from the fragment arguments or the application's shop cache, or requests it from the
 * server with the splash view shown; the reply comes back through onShopList, which caches it and
 * calls showShopList. A tap in onItemClick remembers the position and, depending on pageId,
 * requests shop detail or a per-shop list; onShopDetail and onAcList then use that position to
 * build the next screen. An UPDATE_SHOPLIST broadcast makes the receiver call resetShopList.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ShopDetail;
import jp.ralravex.appcapsule.sdk.data.ShopList;
import jp.ralravex.appcapsule.sdk.data.ShopListItem;
import jp.ralravex.appcapsule.sdk.view.ACListView;
import jp.ralravex.appcapsule.sdk.view.FootViewType;
import jp.ralravex.appcapsule.sdk.view.OnLoadListener;
import jp.ralravex.appcapsule.sdk.view.ShopListAdapter;

public class ShopListFragment extends PageFragment implements AdapterView.OnItemClickListener, OnLoadListener{
    /**
     * Registered in onCreate and unregistered in onDestroy, so it can fire during the whole
     * fragment lifetime, including times when no view exists.
     */
    private final BroadcastReceiver shopListReceiver = new ShopListReceiver(this);
    private ACListView listView;
    private ShopList shopList;
    private ShopListAdapter listAdapter;
    private RelativeLayout splashView;
    /**
     * Index of the last tapped row; onShopDetail and onAcList resolve the shop from it once their
     * request returns.
     */
    private int selectedPosition;
    private String pageId;
    /**
     * Font and background colour strings handed to the replacement adapter in resetShopList.
     */
    private String shopListFontColor = "#ff7f00";
    private String shopListBkColor = "#ffefbf";


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The action is the running package name plus .UPDATE_SHOPLIST, so only broadcasts built
        // with this app's package name reach the receiver.
        getActivity().registerReceiver(shopListReceiver, new IntentFilter(getActivity().getPackageName() + ".UPDATE_SHOPLIST"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState){
        // With no container the fragment builds no view, and listView and splashView stay unset.
        if(container == null){
            return null;
        }

        // pageId decides both how the list is loaded and what a tap does; an id longer than five
        // characters whose first five equal the SHOPINFO code gets its own cache slot.
        pageId = arguments.getString("pageId");

        ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.fragment_aclistview1, container, false);

        listView = (ACListView) view.findViewById(ViewIds.listview);
        // The footer type is NONE and onLoadMore is empty, so no paging happens in this fragment.
        listView.setLoadNotification(this);
        listView.setFootviewType(FootViewType.NONE);

        // init Adapter
        listAdapter = new ShopListAdapter(context, shopList, new ImageLoader(getRequestQueue(), BitmapCache.getInstance()), "#ff7f00", "#ffefbf");

        // shopList is usually still null at this point; showShopList later hands the loaded list
        // to this adapter.
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(this);
        // A fully transparent cache colour hint keeps ListView from painting its default
        // background colour over rows while scrolling.
        listView.setCacheColorHint(Color.argb(0,0,0,0));

        splashView = (RelativeLayout) view.findViewById(ViewIds.splash);

        showTitle(arguments.getString("pageTitle"));
        setTitleFromSettings();

        return view;
    }

    @Override
    public void onStart(){
        super.onStart();
        // Runs on every start, so returning to this fragment reads arguments and cache again
        // before going to the network.
        loadShopList();
    }

    @Override
    public void onResume(){
        super.onResume();
        // A missing TAB key reads as false, so a page opened outside a tab gets a back button.
        Boolean tabFlag = arguments.getBoolean("TAB");
        if(tabFlag == null){
            ((HomeActivity) getActivity()).addBackButton();
        }else{
            if(!tabFlag.booleanValue()){
                ((HomeActivity) getActivity()).addBackButton();
            }
        }
    }

    @Override
    public void onDestroy(){
        getActivity().unregisterReceiver(shopListReceiver);
        super.onDestroy();
    }

    @Override
    public void onShopList(ShopList shopList){
        // A null reply or a list without items is ignored and the current state is left as it is.
        if(shopList == null || shopList.getItems() == null){
            return;
        }

        // Only lists not filtered by category are cached: SHOPINFO sub-pages are stored under
        // their full pageId, every other page in the application's single shared slot.
        if(arguments.getString("categoryId","").equals("")){
            if(pageId.length() > 5 && pageId.substring(0,5).equals(PageType.SHOPINFO.getCode()))
                ((CapsuleApplication) getActivity().getApplication()).putShops(pageId, shopList);
            else
                ((CapsuleApplication) getActivity().getApplication()).setShops(shopList);
        }

        this.shopList = shopList;

        // remove splash view and show list
        showShopList();
    }

    @Override
    public void onShopDetail(ShopDetail shopDetail){
        if(shopDetail == null){
            return;
        }

        // isInGroupTab selects the navigation: a new ContentActivity carrying the detail in its
        // extras, or a ShopInfoFragment pushed onto the parent fragment stack.
        if(arguments.getBoolean("isInGroupTab")){
            Bundle bundle = new Bundle();
            bundle.putString("pageTitle",((ShopListItem)listAdapter.getItems().get(selectedPosition)).getName());
            bundle.putString("shopId", ((ShopListItem)listAdapter.getItems().get(selectedPosition)).getShopId());
            bundle.putString("pageId", PageType.SHOP_DETAIL.getCode());
            // The parent page id travels along so the detail screen knows which list it came from.
            bundle.putString("ParentPageID", pageId);
            bundle.putParcelable("item", shopDetail);

            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(getActivity(), AppUtils.loadClass(getActivity(), "ContentActivity"));
            startActivity(intent);
        }else{
            // This path needs the parent fragment to be a FragmentStackFragment, otherwise the
            // cast below fails.
            ShopInfoFragment shopInfoFragment = ShopInfoFragment.newInstance(((ShopListItem)listAdapter.getItems().get(selectedPosition)).getShopId(),((ShopListItem)listAdapter.getItems().get(selectedPosition)).getName(), shopDetail, pageId);
            ((FragmentStackFragment) getParentFragment()).replaceFragment(shopInfoFragment, ViewIds.containerFL, "", true);
        }
    }

    @Override
    public void onAcList(ACList acList, ApiEndpoint apiEndpoint) {
        if(acList == null || acList.getItems() == null){
            return;
        }

        PageFragment fragment = null;
        // selectedPosition was set by onItemClick before the request that produced this reply.
        ShopListItem listItem = ((ShopListItem) listAdapter.getItems().get(selectedPosition));

        // product_category opens CategoryListFragment2, gallery_category CategoryListFragment,
        // shop_coupon CouponListFragment and shop_topics ListFragment; any other endpoint leaves
        // fragment null and nothing opens.
        if(apiEndpoint == ApiEndpoint.product_category){
            fragment = CategoryListFragment2.newInstance(pageId, listItem.getName(), acList, listItem.getShopId());
        }else if(apiEndpoint == ApiEndpoint.gallery_category){
            fragment = CategoryListFragment.newInstance(pageId, listItem.getName(), acList, listItem.getShopId());
        }else if(apiEndpoint == ApiEndpoint.shop_coupon){
            fragment = CouponListFragment.newInstance(pageId, listItem.getName(), acList, listItem.getShopId());
        }else if(apiEndpoint == ApiEndpoint.shop_topics){
            fragment = ListFragment.newInstance(pageId, listItem.getName(), acList, listItem.getShopId());
        }

        if(fragment != null){
            ((FragmentStackFragment) getParentFragment()).replaceFragment(fragment, ViewIds.containerFL, "", true);
        }
    }

    // OnLoad
    @Override
    public void onLoadMore(){
    }

    // OnItemClickListener
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Stored before the request because the reply handlers need it later to find the tapped
        // shop.
        selectedPosition = position;
        Map<String, String> param = new HashMap();
        param.put(RequestParam.shop_id.toString(), ((ShopListItem) listAdapter.getItems().get(position)).getShopId());

        // SHOPINFO sub-pages and the word-search page fetch shop detail, answered in onShopDetail;
        // product, gallery, coupon and notice pages fetch a per-shop list, answered in onAcList;
        // any other pageId makes the tap do nothing.
        if((pageId.length() > 5 && pageId.substring(0,5).equals(PageType.SHOPINFO.getCode())) || pageId.equals(PageType.SHOP_SEARCH_WORD.getCode())){ // ShopList
            requestShopDetailById(ApiEndpoint.shop__get_detail, param, null);
        } else if(pageId.equals(PageType.PRODUCT.getCode())){
            requestList(ApiEndpoint.product_category, param, true);
        } else if(pageId.equals(PageType.GALLERY.getCode())){
            requestList(ApiEndpoint.gallery_category, param, true);
        } else if(pageId.equals(PageType.SHOP_COUPON.getCode())){
            requestList(ApiEndpoint.shop_coupon, param, true);
        } else if(pageId.equals(PageType.SHOP_NOTICE.getCode())){
            requestList(ApiEndpoint.shop_topics, param, true);
        }
    }

    private void loadShopList(){
        // A list passed in the arguments wins over cache and network; resetShopList clears this
        // entry so a refresh is not served from it again.
        if(arguments.getParcelable("shop_list") != null){
            shopList = (ShopList) arguments.getParcelable("shop_list");
        }

        // A non-empty list already held is shown at once without a request.
        if(shopList != null && shopList.getItems().size() != 0)
            showShopList();
        else{
            String categoryId = arguments.getString("categoryId","");
            // Category pages always query the server with the category id; onShopList never caches
            // them because categoryId is not empty.
            if(!categoryId.equals("")){
                Map<String, String> params = new HashMap();
                params.put(RequestParam.category_id.toString(), categoryId);
                requestShopList(ApiEndpoint.shop__get_list, params, splashView);
            } else if(pageId.length() > 5 && pageId.substring(0,5).equals(PageType.SHOPINFO.getCode())){
                ShopList shops = ((CapsuleApplication) getActivity().getApplication()).getShops(pageId);
                if(shops != null && shops.getItems() != null && shops.getItems().size() != 0){
                    shopList = shops;
                    showShopList();
                }else{
                    Map<String, String> param = new HashMap();
                    param.put(RequestParam.page_number.toString(), pageId);
                    requestShopList(ApiEndpoint.shop__get_list, param, splashView);
                }
            }else{
                // All other pages share the application's single cache slot and, when it is empty,
                // request the list with no parameters.
                ShopList shops = ((CapsuleApplication) getActivity().getApplication()).getShops();
                if(shops != null && shops.getItems().size() != 0){
                    shopList = shops;
                    showShopList();
                }else
                    requestShopList(ApiEndpoint.shop__get_list, null, splashView);
            }
        }
    }

    /**
     * Pushes the current shopList into the adapter and redraws; callers assign shopList first.
     */
    public void showShopList(){
        listAdapter.setShopList(shopList);
        listAdapter.notifyDataSetChanged();
        listView.invalidate();
        // Hiding the splash view is what reveals the list. requestShopList is handed the same
        // splash view while a load is in progress.
        splashView.setVisibility(View.GONE);
    }

    /**
     * Called by ShopListReceiver: drops the held list and the argument copy, then installs an
     * adapter with no list, so the next loadShopList falls through to the cache or the server.
     */
    public void resetShopList(){
        shopList = null;
        // update list data
        arguments.putParcelable("shop_list", null);

        // shopListFontColor and shopListBkColor hold the same label colours onCreateView passes.
        listAdapter = new ShopListAdapter(context, shopList, new ImageLoader(getRequestQueue(), BitmapCache.getInstance()), shopListFontColor, shopListBkColor);

        // set adapter
        if(listView != null){
            // listView is null until onCreateView has run, and the broadcast can arrive before
            // that.
            listView.setAdapter(listAdapter);
        }

    }
}
