/*
 * Shows a row of tabs, one per sub-page, with each tab hosting a PageContainerFragment inside a
 * FragmentTabHost. onAttach reads colours, the tab count, page ids, titles and shop ids from the
 * application's page data. onCreateView then sets up the tab host and calls setupTabs, which needs
 * those arrays to be filled first. When the favourite-shop sort flag is "1" and no ordered list is
 * stored, onStart sends a favourite shop request. onFavoriteShopList moves favourite shops to the
 * front, stores the ordered page bundles in the application and re-shows the page through the
 * parent container. With more than four tabs, the tab strip is wrapped in a horizontal scroller
 * and a one-time guide overlay is shown.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.HomeActivity2;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.data.FavoriteShopList;
import jp.ralravex.appcapsule.sdk.data.MapHolder;
import jp.ralravex.appcapsule.sdk.data.ShopListItem;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;

public class GroupTabFragment2 extends FolderPageFragment {

	/**
	 * Set only when wrapTabsInScroll runs; TabChangeListener2 checks it for null to decide whether
	 * to centre the selected tab.
	 */
	HorizontalScrollView tabScroller;
	/**
	 * Read directly by TabChangeListener2 and TabTouchListener2; set in onCreateView and cleared
	 * in onDestroy.
	 */
	FragmentTabHost tabHost;

	private String menuTabId = PageType.MENU_TAB.getCode();
	/**
	 * Parsed in onAttach from the tab_count setting; it becomes 0 when that setting is missing or
	 * empty.
	 */
	private int tabCount;
	private String bgColor5;
	private String selectColor;
	private String textColor5;
	private String[] pageTitles;
	private String[] pageIds;
	private String[] shopIds;
	/**
	 * Tab id of the selected page. setupTabs sets it to the first tab and TabChangeListener2
	 * updates it. TabTouchListener2 uses it as the fragment tag of the page whose back stack it
	 * clears.
	 */
	String currentPageId;
	private MapHolder menuData;
	/**
	 * Bundles holding pageId, pageTitle and shopId, in tab order. onAttach takes them from the
	 * application's stored menu items when an ordered list exists; otherwise the first setupTabs
	 * builds them from the unsorted arrays.
	 */
	private List pageList;

	private ViewGroup rootView;
	private TabWidget tabWidget;
	/**
	 * "1" asks for the tabs to be ordered by favourite shops; it is re-read on every onAttach.
	 */
	private String sortFavoriteShop = "0";


    /**
     * Builds one Bundle per index, pairing pageIds[i] with pageTitles[i] and shopIds[i], so the
     * other two arrays must be at least as long as pageIds. Example: ids {a,b}, titles {A,B} and
     * shops {s1,s2} give two bundles, the first holding a, A and s1.
     */
    public List buildPageBundles(String[] pageIds, String[] pageTitles, String[] shopIds){
        List pages = new ArrayList();
        for(int i=0; i< pageIds.length;i++){
            Bundle pageInfo = new Bundle();
            pageInfo.putString("pageId", pageIds[i]);
            pageInfo.putString("pageTitle", pageTitles[i]);
            pageInfo.putString("shopId", shopIds[i]);
            pages.add(pageInfo);
        }
        return pages;
    }

    @Override
    public void onFavoriteShopList(ApiEndpoint api, FavoriteShopList result) {
            // A null or empty result leaves the tab order and the stored menu items unchanged.
            if (result == null || result.getItems() == null || result.getItems().size() == 0) {
            } else {
                List<ShopListItem> favoriteLists = result.getItems();

                // Collects, in the order the server returned them, the shop ids of items flagged
                // "1" that also appear in this fragment's shopIds.
                List<String> sortedShops = new ArrayList<String>();
                for(int i=0; i<favoriteLists.size();i++){
                    if(favoriteLists.get(i).getFavoriteFlag().equals("1")){
                        for (int j = 0; j < shopIds.length; j++) {
                            if (shopIds[j].equals(favoriteLists.get(i).getShopId())) {
                                sortedShops.add(favoriteLists.get(i).getShopId());
                                break;
                            }
                        }
                    }
                }

                // With no favourite among these tabs, an empty list is stored. The next onAttach
                // then finds no pages and keeps the flag, and onStart sees a non-null list and
                // sends no further request.
                if(sortedShops.size() == 0){
                    ((CapsuleApplication) getActivity().getApplication())
                            .setMenuItems(new ArrayList());
                }else{
                    // Appends the remaining shops in their original order, so favourites come
                    // first. Example: shopIds {s1,s2,s3} with only s3 a favourite gives s3, s1,
                    // s2.
                    for(int i=0; i< shopIds.length;i++){
                        if(!sortedShops.contains(shopIds[i])){
                            sortedShops.add(shopIds[i]);
                        }
                    }
                    // レイアウト設定だけする
                    // tab用のデータをつくる（sortedShopsの順番にならべること）
                    String[] sortedPageIds = new String[pageIds.length];
                    String[] sortedPageTitles = new String[pageTitles.length];
                    String[] sortedShops2 = new String[shopIds.length];
                    // Rebuilds the three parallel arrays in sortedShops order by finding each
                    // shop's first index in shopIds and copying the page id and title from that
                    // index.
                    for(int i=0; i<sortedShops.size();i++){
                        for(int j=0;j<shopIds.length;j++){
                            String shopId = sortedShops.get(i) ;
                            if(shopId.equals((shopIds[j]))){
                                sortedPageIds[i] = pageIds[j];
                                sortedPageTitles[i] = pageTitles[j];
                                sortedShops2[i] = shopIds[j];
                                break;
                            }
                        }
                    }
                    // The stored ordered bundles are what a later onAttach takes as pageList,
                    // which clears the sort flag so the request is not repeated.
                    List pages = buildPageBundles(sortedPageIds, sortedPageTitles, sortedShops2);

                    ((CapsuleApplication) getActivity().getApplication())
                            .setMenuItems(pages);

                    // The parent must be a PageContainerFragment, or this cast throws
                    // ClassCastException.
                    PageContainerFragment parentFragment = (PageContainerFragment)getParentFragment();
                    parentFragment.showPage(arguments);
                }
            }
    }
	/**
	 * タブ用のViewを生成します。
	 */
	public LinearLayout createTabIndicator(String text) {
		// Inflates a fresh indicator for each tab. The underline and the title colour are both
		// built as state-dependent values from selectColor, with a transparent line and textColor5
		// as the other state.
		LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(LayoutIds.item_tab3, null);
		view.findViewById(ViewIds.line).setBackgroundDrawable(
				DrawableUtils.createColorStateDrawable(selectColor, "#00000000"));
		TextView tv = (TextView) view.findViewById(ViewIds.tabTitleTv);
		tv.setText(text);
		tv.setTextColor(DrawableUtils.createColorStateList(selectColor,
				textColor5));
		return view;
	}

	/**
	 * タブのセットアップを行います.
	 */
	public void setupTabs() {

		// pageList is null unless onAttach took a stored favourite-ordered list, so the unsorted
		// arrays are the fallback.
		if(pageList == null){
            pageList = buildPageBundles(pageIds, pageTitles, shopIds);
        }
		// With five or more tabs, the strip becomes scrollable and each tab gets a fixed width in
		// the loop below.
		if (pageList.size() > 4) {
			wrapTabsInScroll();
		}

		// add pages
		for (int i = 0; i < pageList.size(); i++) {
            String pageId = ((Bundle)pageList.get(i)).getString("pageId");
            String pageTitle = ((Bundle)pageList.get(i)).getString("pageTitle");
			Bundle arg = new Bundle();
			arg.putString("pageId", pageId);
			arg.putString("pageTitle", pageTitle);

			arg.putBoolean("isInGroupTab", true);
			arg.putBoolean("TAB", true);

			// FragmentTabHost shows the first added tab at first, so that tab starts as the
			// current page.
			if (i == 0) {
				currentPageId = pageId;
			}


			// Each tab id is its page id, and FragmentTabHost uses it as the child fragment's tag;
			// TabTouchListener2 relies on this to find the page by currentPageId.
			tabHost.addTab(
					tabHost.newTabSpec(pageId).setIndicator(
							createTabIndicator(pageTitle)),
					PageContainerFragment.class, arg);
		}

		TabWidget tabRecWidget = tabHost.getTabWidget();
		int tabWidth = getActivity().getResources().getDimensionPixelSize(
				DimenResources.tabwidget_width);
		// Tab views exist only after addTab, so the touch listeners and widths are set in a second
		// pass.
		for (int i = 0; i < tabRecWidget.getChildCount(); i++) {
			View tabRecView = tabRecWidget.getChildAt(i);
			tabRecView.setOnTouchListener(new TabTouchListener2(this));
			if (pageList.size() > 4) {
				ViewGroup.LayoutParams tabLayoutParams = tabRecView.getLayoutParams();
				// A fixed width from tabwidget_width is applied only when the strip scrolls; with
				// four or fewer tabs the widget's own widths apply.
				tabLayoutParams.width = tabWidth;
			}
		}

		tabHost.setOnTabChangedListener(new TabChangeListener2(this));
	}

	/**
	 * Moves the TabWidget out of its LinearLayout parent into a new HorizontalScrollView placed
	 * first in that parent. It reads rootView and tabHost, so it can only run after onCreateView
	 * has set them.
	 */
	public void wrapTabsInScroll() {

		tabWidget = (TabWidget) tabHost.findViewById(android.R.id.tabs);

		LinearLayout parentLL = (LinearLayout) tabWidget.getParent();
		tabScroller = new HorizontalScrollView(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		tabScroller.setLayoutParams(params);

		// take tab widget out of it's parent container
		parentLL.addView(tabScroller, 0);
		// A view can have only one parent, so the widget must leave its parent before the scroller
		// can take it.
		parentLL.removeView(tabWidget);

		// put tab widget into scroll view
		tabScroller.addView(tabWidget);

		// remove scrollbar
		tabScroller.setHorizontalScrollBarEnabled(false);

		// 一度表示したら表示しない for tab scroll guide
		SharedPreferences prefs = getActivity().getSharedPreferences(
				PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		// GuideDismissListener2 writes this flag, so the guide keeps appearing until the user taps
		// it once.
		boolean isShowedGroupTabGuide = prefs.getBoolean(
				"isShowedGroupTabGuide", false);

		if (!isShowedGroupTabGuide) {
			// guideRL must exist in fragment_group_folder_tab; while visible, the clickable
			// overlay consumes taps until it is dismissed.
			final RelativeLayout guideLayout = (RelativeLayout) rootView
					.findViewById(ViewIds.guideRL);
			guideLayout.setVisibility(View.VISIBLE);
			guideLayout.setClickable(true);
			guideLayout.setOnClickListener(new GuideDismissListener2(this, guideLayout,
                    prefs));
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		super.setTabName(menuTabId);

		menuData = ((CapsuleApplication) activity.getApplication())
				.getPage(menuTabId);
		applySettings(menuData);

		MapHolder subMenu = ((CapsuleApplication) activity.getApplication())
				.getPage("0");
		pageIds = AppUtils.mapToSortedArray((Map) subMenu.getItemMap().get(
				AppUtils.makeKey("3", ViewAttribute.page_list)));
		pageTitles = AppUtils
				.mapToSortedArray((Map) subMenu.getItemMap().get(
						AppUtils.makeKey("3",
								ViewAttribute.text_list)));

		textColor5 = (String) menuData.getIndexMap().get(
				AppUtils.makeKey("3", ViewAttribute.color));
		selectColor = (String) menuData.getIndexMap().get(
				AppUtils.makeKey("3", ViewAttribute.select_color));
		bgColor5 = (String) menuData.getIndexMap().get(
				AppUtils.makeKey("3", ViewAttribute.bg_color));


		String tabCountStr = (String) menuData.getIndexMap().get(
				AppUtils.makeKey("3", ViewAttribute.tab_count));
		// A missing or empty tab count falls back to 0; a non-numeric value throws
		// NumberFormatException.
		if (tabCountStr != null && !tabCountStr.equals("")) {
			tabCount = Integer.parseInt(tabCountStr);
		} else {
			tabCount = 0;
		}

		sortFavoriteShop = (String) menuData.getIndexMap().get(
				AppUtils.makeKey("3", ViewAttribute.is_sort_favorite_shop));

        // When a sorted list is already stored, it is used and the flag is cleared to "0", so
        // onStart makes no new request.
        if("1".equals(sortFavoriteShop)) {
            // 先にお気に入りのデータが取得されてたらそれを使う。
            List pages = ((CapsuleApplication) getActivity().getApplication())
                    .getMenuItems();
            if (pages == null || pages.size() == 0) {

            } else {
                sortFavoriteShop = "0";
                pageList = pages;
            }
        }

        // onStart requires shopIds to be non-null before it sends a favourite request.
        shopIds = AppUtils.mapToSortedArray((Map) subMenu.getItemMap().get(
                AppUtils.makeKey("3", ViewAttribute.shop_id_list)));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = (ViewGroup) inflater.inflate(
				LayoutIds.fragment_group_folder_tab, container, false);
		tabHost = (FragmentTabHost) rootView.findViewById(android.R.id.tabhost);
		// setup must come before the addTab calls in setupTabs.
		tabHost.setup(getActivity(), getChildFragmentManager(),
				android.R.id.tabcontent);
		// With no divider drawable, adjacent tabs have no separators.
		tabHost.getTabWidget().setDividerDrawable(null);
		// The tab strip background defaults to white when bgColor5 gives no colour.
		tabHost.getTabWidget().setBackgroundColor(
				AppUtils.parseColorWithDefault(bgColor5, "#FFFFFF"));

		setupTabs();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		tabHost = null;
	}

	@Override
	public void onStart() {
		super.onStart();

		openCurrentPage();
		((HomeActivity2) getActivity()).addMenuButton();

        // A request goes out only when sorting is on and no list is stored at all. An empty stored
        // list, which onFavoriteShopList leaves when there are no favourites, also suppresses it.
        if("1".equals(sortFavoriteShop) && shopIds != null){
            List pages = ((CapsuleApplication) getActivity().getApplication())
                    .getMenuItems();

            if(pages == null){
                Log.v("mou", "---------request requestFavoriteShop");
                requestNearbyShopList(ApiEndpoint.favorite_shop__get_list, null, null);
            }
        }
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
