/*
 * Home page with two configured sections, each a notice or coupon list, shown in a RecyclerView
 * through HomeListAdapter. onAttach reads the title settings from the MENU_TAB page. It then reads
 * each section's page id, label, shop id and item limit from the page named in the arguments, and
 * isNoticeMode records whether the first section is a notice page. onStart calls loadList for each
 * configured section, which shows a list cached in the application under page id plus shop id or
 * else sends a request. onAcList caches the results, updates the adapter counts and hides the
 * splash view.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.HomeActivity2;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.data.MapHolder;
import jp.ralravex.appcapsule.sdk.view.DividerItemDecoration;
import jp.ralravex.appcapsule.sdk.CapsuleApplication;

public class SlideHomeFragment extends FolderPageFragment {
    // 表示するページID
	private String pageId;

	private MapHolder pageData;

	/**
	 * Entries under key "3" configure the first section and those under "4" the second.
	 */
	String firstPageId, firstPageText, secondPageId, secondPageText;
	String firstShopId, secondShopId;
	/**
	 * Default item limits of 3, replaced in onAttach when items_max is set.
	 */
	int firstItemsMax = 3, secondItemsMax = 3;

	// 最新、おしらせカテゴリーフラグ
	Boolean isNoticeMode = true;

	// View
	private ViewGroup rootView;
    private RecyclerView recyclerView;
	private RelativeLayout splashView;

    private HomeListAdapter listAdapter;
	/**
	 * Most recent notice and coupon lists, taken from the cache in loadList or from onAcList.
	 */
	List<ACListItem> noticeItems, couponItems;

	/**
	 * A non-null result whose code is not "1" only hides the splash. A null result passes both
	 * branches and changes nothing. A successful list sets the matching adapter count, hides the
	 * splash and is cached under the page id plus shop id of the section it belongs to.
	 */
	@Override
	public void onAcList(ACList result, ApiEndpoint api) {

        if (result != null && !result.getResultCode().equals("1")) {
			// result が「１」以外の場合は表示しない
            splashView.setVisibility(View.GONE);
            return;
        }

		if (api == ApiEndpoint.topics || api == ApiEndpoint.shop_topics) {
			if (result != null && result.getResultCode().equals("1")) {
				noticeItems = result.getItems();
				// In notice mode the first section is the notice one, so notice results fill the
				// notice count; otherwise the two counts swap roles.
				if (isNoticeMode) {
					listAdapter.setNoticeCount(noticeItems.size());
				} else {
					listAdapter.setCouponCount(noticeItems.size());
				}

				listAdapter.notifyDataSetChanged();
				splashView.setVisibility(View.GONE);
				// 取得したListを、PageId+ShopId毎にキャッシュする
				if (isNoticeMode) {
					((CapsuleApplication) getActivity().getApplication())
							.putTabList(firstPageId + firstShopId, noticeItems);
				} else {
					((CapsuleApplication) getActivity().getApplication())
							.putTabList(secondPageId + secondShopId,
									noticeItems);
				}
			}
		} else if (api == ApiEndpoint.shop_coupon || api == ApiEndpoint.coupon) {

			if (result != null && result.getResultCode().equals("1")) {
				// Coupons are cached with putItemList and notices with putTabList, the same stores
				// that loadList reads through getItemList and getTabList.
				couponItems = result.getItems();
				if (isNoticeMode) {
					listAdapter.setCouponCount(couponItems.size());
				} else {
					listAdapter.setNoticeCount(couponItems.size());
				}
				listAdapter.notifyDataSetChanged();
				splashView.setVisibility(View.GONE);
				// 取得したListを、PageId+ShopId毎にキャッシュする
				if (isNoticeMode) {
					((CapsuleApplication) getActivity().getApplication())
							.putItemList(secondPageId + secondShopId,
									couponItems);
				} else {
					((CapsuleApplication) getActivity().getApplication())
							.putItemList(firstPageId + firstShopId, couponItems);
				}

			}
		}
	}

    /**
     * Fills one section, where tabId is that section's page id and chooses coupon or notice
     * handling. A non-empty cached list is shown at once; otherwise a request is sent, with
     * shop_id added for the shop variants. Any other tabId does nothing.
     */
    public void loadList(String tabId, String shopId) {

        // クーポン系ページの場合
        if (tabId.equals(PageType.COUPON.getCode()) || tabId.equals(PageType.SHOP_COUPON.getCode())) {
            couponItems = ((CapsuleApplication) getActivity().getApplication()).getItemList(tabId + shopId);
            if (couponItems != null && couponItems.size() != 0) {
                if (isNoticeMode) {
                    listAdapter.setCouponCount(couponItems.size());
                } else {
                    listAdapter.setNoticeCount(couponItems.size());
                }
                listAdapter.notifyDataSetChanged();
                splashView.setVisibility(View.GONE);
            } else {

                // Before a coupon request, the splash is shown and that section's count is set to
                // 0. The notice branch below sends its request without these steps.
                splashView.setVisibility(View.VISIBLE);
                if (isNoticeMode) {
                    listAdapter.setCouponCount(0);
                } else {
                    listAdapter.setNoticeCount(0);
                }

                // notify dataset changed
                listAdapter.notifyDataSetChanged();

                if (tabId.equals(PageType.COUPON.getCode())) {
                    requestList(ApiEndpoint.coupon, null, false);
                } else if (tabId.equals(PageType.SHOP_COUPON.getCode())) {

                    // for shop coupon
                    Map<String, String> spParams = new HashMap<String, String>();
                    // The shop id may be empty, because onAttach turns a missing one into "".
                    spParams.put(RequestParam.shop_id.toString(), shopId);
                    requestList(ApiEndpoint.shop_coupon, spParams, false);
                }
            }
        } else if (tabId.equals(PageType.NOTICE.getCode()) || tabId.equals(PageType.SHOP_NOTICE.getCode())) {

            noticeItems = ((CapsuleApplication) getActivity().getApplication()).getTabList(tabId + shopId);
            if (noticeItems != null && noticeItems.size() != 0) {
                if (isNoticeMode) {
                    listAdapter.setNoticeCount(noticeItems.size());
                } else {
                    listAdapter.setCouponCount(noticeItems.size());
                }
                listAdapter.notifyDataSetChanged();
                splashView.setVisibility(View.GONE);
            } else {
                if (tabId.equals(PageType.NOTICE.getCode())) {
                    requestList(ApiEndpoint.topics, null, false);
                } else if (tabId.equals(PageType.SHOP_NOTICE.getCode())) {
                    // for shop topics
                    Map<String, String> spParams = new HashMap<String, String>();
                    spParams.put(RequestParam.shop_id.toString(), shopId);
                    requestList(ApiEndpoint.shop_topics, spParams, false);
                }
            }
        }
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// pageData first holds the MENU_TAB page, used only for the title settings, and is then
		// replaced by the page named in the arguments, which must contain "pageId".
		pageData = ((CapsuleApplication) activity.getApplication()).getPage(PageType.MENU_TAB.getCode());
		// タイトル設定の読み込み
		applyTitleSettings(pageData);

		pageId = getArguments().getString("pageId");
		pageData = ((CapsuleApplication) activity.getApplication()).getPage(pageId);
		// 表示設定の読み込み
		applyMainVisualSettings(pageData);

		// ページＩＤ、ラベル取得
		firstPageId = (String) pageData.getIndexMap().get(AppUtils.makeKey("3", ViewAttribute.page_id));
		firstPageText = (String) pageData.getIndexMap().get(AppUtils.makeKey("3", ViewAttribute.text));
        firstShopId = (String) pageData.getIndexMap().get(AppUtils.makeKey("3", ViewAttribute.shop_id));
        // A missing shop id becomes empty, so the cache key is just the page id and never ends in
        // the text "null" that string concatenation of null would give.
        if (firstShopId == null) {
            firstShopId = "";
        }
		// アイテム取得数
		String itemMax = (String) pageData.getIndexMap().get(AppUtils.makeKey("3", ViewAttribute.items_max));
		// A missing or empty limit keeps the default of 3; a non-numeric value throws
		// NumberFormatException.
		if (itemMax != null && !itemMax.equals("")) {
			firstItemsMax = Integer.parseInt(itemMax);
		}

		secondPageId = (String) pageData.getIndexMap().get(AppUtils.makeKey("4", ViewAttribute.page_id));
		secondPageText = (String) pageData.getIndexMap().get(AppUtils.makeKey("4", ViewAttribute.text));
        secondShopId = (String) pageData.getIndexMap().get(AppUtils.makeKey("4", ViewAttribute.shop_id));
        if(secondShopId == null){
            secondShopId = "";
        }
		String itemMax2 = (String) pageData.getIndexMap().get(AppUtils.makeKey("4", ViewAttribute.items_max));
		if (itemMax2 != null && !itemMax2.equals("")) {
			secondItemsMax = Integer.parseInt(itemMax2);
		}

		// isNoticeMode is true only when the first section is a NOTICE or SHOP_NOTICE page; an
		// empty first section also counts as coupon mode.
		if (firstPageId != null && !firstPageId.equals("")) {
			if (firstPageId.equals(PageType.NOTICE.getCode()) || firstPageId.equals(PageType.SHOP_NOTICE.getCode())) {
				isNoticeMode = true;
			} else {
				isNoticeMode = false;
			}

		} else {
			isNoticeMode = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container, nothing is inflated and the view fields stay null.
		if ((container == null)) {
			return null;
		}

		rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_menu_slide_home, container, false);

		// List View
		recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		listAdapter = new HomeListAdapter(this, getActivity());
		recyclerView.setAdapter(listAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        // スプラッシュ用
		splashView = (RelativeLayout) rootView.findViewById(ViewIds.splash);

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		openCurrentPage();
		((HomeActivity2) getActivity()).addMenuButton();
		// Runs on every start, so cached lists are shown again and missing ones are requested
		// again.
		if ((firstPageId == null || firstPageId.equals("")) && (secondPageId == null || secondPageId.equals(""))) {
			// ページが一切未設定の場合には表示しない
			splashView.setVisibility(View.GONE);
		} else {
			if (firstPageId != null && !firstPageId.equals("")) {
				loadList(firstPageId, firstShopId);
			}
			if (secondPageId != null && !secondPageId.equals("")) {
				loadList(secondPageId, secondShopId);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		hideBackgroundImage();
	}
}
