/*
 * Fetches the data a page needs before it can be shown, then hands the page's arguments to the
 * parent PageContainerFragment through showPage. onStart picks the request from pageId: shop
 * categories for shop-related pages, a group folder tab, or the point card list. Each callback
 * stores its result in CapsuleApplication. For shop categories with down type "2", a shop list
 * request is chained before showPage is called. Pages whose pageId starts with the SHOPINFO code
 * keep categories and shops under that pageId; other pages use one shared slot.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.GroupFolder;
import jp.ralravex.appcapsule.sdk.data.PointCardList;
import jp.ralravex.appcapsule.sdk.data.ShopCategoryList;
import jp.ralravex.appcapsule.sdk.data.ShopList;

public class LoadDataFragment extends PageFragment {
    private String pageId;
    private RelativeLayout splashLayout;

    @Override
    public void onPointCardList(PointCardList pointCardList) {
        // A null list or null items stops here, so this callback does not call showPage.
        if ((pointCardList != null) && (pointCardList.getItems() != null)) {
            CapsuleApplication capsuleApplication = (CapsuleApplication)getActivity().getApplication();
            capsuleApplication.setPointCards(pointCardList);
            PageContainerFragment page = (PageContainerFragment)getParentFragment();
            page.showPage(arguments);
        } else {
            return;
        }
    }


    @Override
    public void onShopCategoryList(ShopCategoryList shopCategoryList) {
        // The first five characters of pageId are compared with the SHOPINFO code; pageIds of five
        // characters or fewer never match.
        if (pageId.length() > 5 && pageId.substring(0, 5).equals(PageType.SHOPINFO.getCode())) {
            CapsuleApplication capsuleApplication = (CapsuleApplication) getActivity().getApplication();
            capsuleApplication.putShopCategories(pageId, shopCategoryList);
            String shopDownType = shopCategoryList.getShopDownType();
            // Down type "2" needs the shop list as well, so showPage waits for onShopList.
            if (shopDownType.equals("2")) {
                Map params = new HashMap<String, String>();
                // The page's own id is sent as the page_number parameter.
                params.put(RequestParam.page_number.toString(), pageId);
                requestShopList(ApiEndpoint.shop__get_list, params, splashLayout);
            } else {
                PageContainerFragment page = (PageContainerFragment)getParentFragment();
                page.showPage(arguments);
            }
        } else {
            CapsuleApplication capsuleApplication = (CapsuleApplication) getActivity().getApplication();
            capsuleApplication.setShopCategories(shopCategoryList);
            String shopDownType = shopCategoryList.getShopDownType();

            if (shopDownType.equals("2")) {
                requestShopList(ApiEndpoint.shop__get_list, null, splashLayout);
            } else {
                PageContainerFragment page = (PageContainerFragment)getParentFragment();
                page.showPage(arguments);
            }
        }
    }

    @Override
    public void onShopList(ShopList shopList) {
        // Shops are stored under pageId for SHOPINFO-prefixed pages, matching where
        // onShopCategoryList stored the categories.
        if ((shopList != null) && (shopList.getItems() != null)) {

            if (pageId.length() > 5 && pageId.substring(0, 5).equals(PageType.SHOPINFO.getCode())) {
                CapsuleApplication capsuleApplication = (CapsuleApplication) getActivity().getApplication();
                capsuleApplication.putShops(pageId, shopList);
            } else {
                CapsuleApplication capsuleApplication = (CapsuleApplication) getActivity().getApplication();
                capsuleApplication.setShops(shopList);
            }
            PageContainerFragment page = (PageContainerFragment)getParentFragment();
            page.showPage(arguments);
        } else {
            return;
        }

    }



    @Override
    public void onGroupFolderUpdated(GroupFolder groupFolder) {
        // A null folder is not stored and the page is not shown from here.
        if (groupFolder != null) {
            CapsuleApplication capsuleApplication = (CapsuleApplication)getActivity().getApplication();
            capsuleApplication.putFolder(pageId, groupFolder);
            PageContainerFragment page = (PageContainerFragment)getParentFragment();
            page.showPage(arguments);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        if (container == null) {
            return null;
        }

        RelativeLayout root = (RelativeLayout)inflater.inflate(LayoutIds.fragment_loaddata, container, false);
        splashLayout = (RelativeLayout)root.findViewById(ViewIds.splash);

        showTitle(arguments.getString("pageTitle"));
        setTitleFromSettings();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getBoolean returns false for a missing TAB entry, so non-tab pages get a back button
        // each time the fragment resumes.
        Boolean isTab = super.getArguments().getBoolean("TAB");
        if (isTab == null || !isTab) {

            HomeActivity sia = (HomeActivity) getActivity();
            sia.addBackButton();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // pageId is read again on every start, so each start sends a fresh request.
        pageId = arguments.getString("pageId");


        // All shop-related pages start with the category list: the SHOPINFO prefix, or the
        // product, gallery, shop coupon or shop notice codes.
        if ((pageId.length() > 5 && pageId.substring(0, 5)
                .equals(PageType.SHOPINFO.getCode())) ||
                pageId.equals(PageType.PRODUCT.getCode()) ||
                pageId.equals(PageType.GALLERY.getCode()) ||
                pageId.equals(PageType.SHOP_COUPON.getCode()) ||
                pageId.equals(PageType.SHOP_NOTICE.getCode()))

        {
            Map params;
            // Only SHOPINFO-prefixed pages send their pageId; the other codes ask for the
            // categories without parameters.
            if (pageId.length() > 5 && pageId.substring(0, 5).equals(PageType.SHOPINFO.getCode())) {
                params = new HashMap<String, String>();
                params.put(RequestParam.page_number.toString(), pageId);
                requestShopCategoryList(ApiEndpoint.shop__get_category, params, splashLayout);
            } else {

                requestShopCategoryList(ApiEndpoint.shop__get_category  , null, splashLayout);
            }
        } else if (pageId.length() > 5 && pageId.substring(0, 5).equals(PageType.GROUP_FOLDER_TAB.getCode())) {
            Map params = new HashMap<String, String>();
            params.put(RequestParam.page_number.toString(), arguments.getString("pageId"));
            requestGroupFolderForTab(ApiEndpoint.group__get_tab, params, splashLayout);
        } else if (pageId.length() > 5 && pageId.equals(PageType.POINT_CARD.getCode())) {
            requestPointCardList(ApiEndpoint.point_card__get_list, null, splashLayout);
        }
    }
}
