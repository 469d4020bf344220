/*
 * Turns a page id and its argument bundle into the Fragment that shows it, and gives subclasses a
 * Volley request queue and the app configuration. createFragment first hands notification landings
 * to createNotificationFragment, then matches the page id against PageType codes, some exactly and
 * some by a five-character prefix, and for data-backed pages checks what CapsuleApplication
 * already holds, choosing LoadDataFragment when that data is absent. The queue is created in
 * onCreate, stopped in onPause after filtered requests are cancelled, and restarted in onResume.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.List;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.data.ItemInfo;
import jp.ralravex.appcapsule.sdk.data.PointCardList;
import jp.ralravex.appcapsule.sdk.data.ShopCategoryList;
import jp.ralravex.appcapsule.sdk.data.ShopList;
import jp.ralravex.appcapsule.sdk.data.ShopListItem;

public class PageRouterFragment extends Fragment {

	/**
	 * Read once in onCreate from the application, which must be a CapsuleApplication.
	 */
	private ItemInfo config;
	private RequestQueue requestQueue;
	private boolean queueStopped;
	/**
	 * The value stored under "acid" in the app's private preferences, an empty string when none is
	 * stored; read only in onCreate, so later preference changes are not seen by this instance.
	 */
	public String acid;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		CapsuleApplication runner = (CapsuleApplication) getActivity()
				.getApplicationContext();
		config = runner.getConfig();
		// Each instance builds its own queue with the activity's context.
		requestQueue = Volley.newRequestQueue(getActivity());

		SharedPreferences pref = getActivity().getSharedPreferences(
				PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		acid = pref.getString("acid","");

	}

	@Override
	public void onStart() {
		super.onStart();
		// A queue is created here only if none exists; a stopped queue is kept and restarted by
		// onResume instead.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getActivity());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a queue that onPause stopped is started again, so running requests are not cut off.
		if (queueStopped) {
			queueStopped = false;
			requestQueue.start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (requestQueue != null) {
			// Only requests matching AppUtils.requestFilter are cancelled, then the queue stops
			// until the next onResume.
			requestQueue.cancelAll(AppUtils.requestFilter);
			requestQueue.stop();
			queueStopped = true;
		}
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public ItemInfo getConfig() {
		return config;
	}

	/**
	 * Returns a new fragment for pageId, and never null: an unmatched id yields a BlankFragment.
	 * Both arguments must be non-null. The bundle may be changed on the way, with notification
	 * keys removed and shopId or cardId added, before it becomes the new fragment's arguments.
	 */
	public Fragment createFragment(String pageId, Bundle bundle) {
		Fragment fragment = null;
		// if notification is coming
		String notificationLandingType = bundle
				.getString("notificationLandingType", "");
		// A landing type other than empty, "menu_top" or "content_top" bypasses page-id routing
		// when it names a landing page; the others fall through to normal routing.
		if (!notificationLandingType.equals("")
				&& !(notificationLandingType.equals("menu_top") || notificationLandingType
						.equals("content_top"))) {
			// Only a non-null notification fragment ends routing here; a null result, for an
			// unhandled combination, drops through to page-id routing with the notification keys
			// already removed.
			fragment = createNotificationFragment(bundle);
			if (fragment != null) {
				return fragment;
			}
		}
		// makefragment from route
		if (pageId.equals("EC1")) {
			// The fixed ids EC1 to EC5 are matched first and their fragments get no arguments; the
			// later branches pass bundle as the new fragment's arguments.
			fragment = new HomeFragment();
		} else if (pageId.equals("EC2")) {
			fragment = new ECSearchFragment();
		} else if (pageId.equals("EC3")) {
			fragment = new CategoryFragment();
		} else if (pageId.equals("EC4")) {
			fragment = new BlankFragment();
		} else if (pageId.equals("EC5")) {
			fragment = new SettingsFragment();
		} else if (pageId.equals(PageType.MENU_TAB_HOME.getCode())) {
			fragment = new HomeTabFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.MENU_TAB_OTEHR.getCode())) {
			fragment = new MenuOthersFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.FREECONTENT.getCode())) {
			fragment = new FreeContentFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.NOTICE.getCode())) {
			fragment = new ListFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.NOTICE_DETAIL.getCode())) {
			fragment = new DetailFragment2();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.PRODUCT.getCode())
				|| pageId.equals(PageType.GALLERY.getCode())
				|| pageId.equals(PageType.SHOP_COUPON.getCode())
				|| pageId.equals(PageType.SHOP_NOTICE.getCode())) {
			// For product, gallery, shop coupon and shop notice pages the app-wide shop category
			// list picks the screen: a missing list or one with status "40" gives a loader, list
			// type "1" gives the category screen, and otherwise the stored shop list decides.
			ShopCategoryList shopCategories = ((CapsuleApplication) getActivity()
					.getApplication()).getShopCategories();
			// anything not yet saved
			if (shopCategories == null || shopCategories.getStatus().equals("40")) {
				LoadDataFragment loadDataFragment = new LoadDataFragment();

				loadDataFragment.setArguments(bundle);
				fragment = loadDataFragment;
			} else {
				// list as category
				if (shopCategories.getListType().equals("1")) {
					fragment = new ShopCategoryFragment();
					fragment.setArguments(bundle);
				}
				// list
				else {
					ShopList shopList = ((CapsuleApplication) getActivity()
							.getApplication()).getShops();
					// Without a stored shop list the choice falls back to ShopListFragment rather
					// than a loader.
					if (shopList == null) {
						fragment = new ShopListFragment();
						fragment.setArguments(bundle);
					} else {
						List<ShopListItem> shopItems = shopList.getItems();
						//only one shop is registered
						if (shopItems.size() == 1) {
							// Exactly one shop skips the list: its id goes into bundle as shopId
							// and the page type picks the per-shop screen, e.g. a gallery page
							// with one shop opens CategoryListFragment for that shop.
							bundle.putString("shopId", shopItems.get(0).getShopId());
							if (pageId.equals(PageType.PRODUCT.getCode())) {
								fragment = new CategoryListFragment2();
								fragment.setArguments(bundle);
							} else if (pageId.equals(PageType.GALLERY.getCode())) {
								fragment = new CategoryListFragment();
								fragment.setArguments(bundle);
							} else if (pageId.equals(PageType.SHOP_COUPON.getCode())) {
								fragment = new CouponListFragment();
								fragment.setArguments(bundle);
							} else if (pageId.equals(PageType.SHOP_NOTICE.getCode())) {
								fragment = new ListFragment();
								fragment.setArguments(bundle);
							}							
						}
						//list shop
						else {
							fragment = new ShopListFragment();
							fragment.setArguments(bundle);
						}
					}
				}
			}
		} else if (pageId.length() > 5
				&& pageId.substring(0, 5).equals(PageType.SHOPINFO.getCode())) {
			// Prefix match: only ids longer than five characters whose first five equal the
			// SHOPINFO code come here, so an id equal to the bare code does not. The category list
			// is taken from the bundle first, and from the application by the full pageId when the
			// bundle lacks it after a reload.
			ShopCategoryList shopCategoryList = bundle
					.getParcelable("shop_category_list");
			// in case reload the activity
			if (shopCategoryList == null) {
				shopCategoryList = ((CapsuleApplication) getActivity()
						.getApplication()).getShopCategories(pageId);
			}

			// anything not yet saved
			if (shopCategoryList == null) {
				LoadDataFragment loadDataFragment = new LoadDataFragment();
				loadDataFragment.setArguments(bundle);
				fragment = loadDataFragment;
			} else {
				// list as category
				if (shopCategoryList.getListType().equals("1")) {
					fragment = new ShopCategoryFragment();
					fragment.setArguments(bundle);
				}
				// list
				else {
					// The shop list is resolved the same way: bundle first, then the application's
					// list for this pageId.
					ShopList shopList = bundle.getParcelable("shop_list");
					// in case reload the activity
					if (shopList == null) {
						shopList = ((CapsuleApplication) getActivity()
								.getApplication()).getShops(pageId);
					}

					if (shopList == null) {
						fragment = new ShopListFragment();
						fragment.setArguments(bundle);
					}
					// if in group tab and configured by page id, show list
					else if (bundle.getBoolean("isInGroupTab", false)) {
						// Checked before the single-shop case, so in a group tab even one shop is
						// shown as a list.
						fragment = new ShopListFragment();
						fragment.setArguments(bundle);
					}
					// if only 1 shop is registered, show detailed page
					else if (shopList.getItems() != null
							&& shopList.getItems().size() == 1) {
						// A non-null item list with one entry opens that shop's detail, its id
						// copied into bundle as shopId; a null or longer item list falls to the
						// list screen.
						bundle.putString("shopId", ((ShopListItem) shopList.getItems().get(0))
								.getShopId());
						fragment = new ShopInfoFragment();
						fragment.setArguments(bundle);
					}
					// list
					else {
						fragment = new ShopListFragment();
						fragment.setArguments(bundle);
					}
				}
			}
		} else if (pageId.length() > 5
				&& pageId.substring(0, 5).equals(PageType.WEBVIEW.getCode())) {
			// Any id with the WEBVIEW prefix opens a web page; PageContainerFragment swaps such
			// ids for an empty id on plain tab pages before calling here.
			fragment = new WebPageFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.COUPON.getCode())) {
			fragment = new CouponListFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.COUPON_DETAIL.getCode())) {
			fragment = new CouponDetailFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.SETTING.getCode())) {
			fragment = new SettingsFragment2();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.STAMP.getCode())) {
			fragment = new StampFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.STAMP_GUIDE.getCode())) {
			fragment = new StampGuideFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.RESERVE.getCode())) {
			fragment = new ReserveCalendarFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.FAQ.getCode())) {
			fragment = new FaqListFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.GALLERY_DETAIL.getCode())) {
			fragment = new GalleryFragment2();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.NOTIFICATION.getCode())) {
			fragment = new NotificationListFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.PALLET.getCode())) {
			fragment = new PalletWebFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.APP_PRODUCT.getCode())) {
			fragment = new CategoryListFragment2();
			// These app-level pages set shopId to an empty string, replacing any shopId the bundle
			// carried.
			bundle.putString("shopId", "");
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.APP_GALLERY.getCode())) {
			fragment = new CategoryListFragment();
			bundle.putString("shopId", "");
			fragment.setArguments(bundle);
		} else if (pageId.length() > 5
				&& pageId.substring(0, 5).equals(
						PageType.GROUP_FOLDER.getCode())) {
			fragment = new GroupListFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.USER_ELEMENTS.getCode())) {
			fragment = new UserElementsFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.FAVORITE_SHOP.getCode())) {
			fragment = new FavoriteShopSelectFragment();
			fragment.setArguments(bundle);
		} else if (pageId.length() > 5
				&& pageId.substring(0, 5).equals(
						PageType.GROUP_FOLDER_TAB.getCode())) {
			// anything not yet saved
			if (((CapsuleApplication) getActivity()
					.getApplication()).getFolder(pageId) == null) {
				// A group folder tab needs its folder already held by the application under this
				// pageId; until then a loader is shown.
				LoadDataFragment loadDataFragment = new LoadDataFragment();
				loadDataFragment.setArguments(bundle);
				fragment = loadDataFragment;
			} else {
				fragment = new GroupTabFragment();
				fragment.setArguments(bundle);
			}
		} else if (pageId.equals(PageType.SHOP_DETAIL.getCode())) {
			fragment = new ShopInfoFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.SHOP_SEARCH_WORD.getCode())) {
			fragment = new ShopKeyWordSearchFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.SHOP_SEARCH_MAP.getCode())) {
			fragment = new ShopMapFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.LINK_LIST.getCode())) {
			fragment = new LinkListFragment();
			fragment.setArguments(bundle);
		} else if (pageId.equals(PageType.POINT_CARD.getCode())) {
			// Point cards choose by count: a missing or empty list gives a loader, exactly one
			// opens its detail with cardId taken from the card's "card_id" value, and two or more
			// open the list.
			PointCardList cards = ((CapsuleApplication) getActivity()
					.getApplication()).getPointCards();
			if (cards == null || cards.getCards() == null
					|| cards.getCards().size() == 0) {
				LoadDataFragment loadDataFragment = new LoadDataFragment();
				loadDataFragment.setArguments(bundle);
				fragment = loadDataFragment;
			} else {
				if (cards.getCards().size() == 1) {
					bundle.putString("cardId", cards.getCards()
							.get(0).getString("card_id"));
					fragment = new PointCardDetailFragment();
					fragment.setArguments(bundle);
				} else {
					fragment = new PointCardListFragment();
					fragment.setArguments(bundle);
				}
			}
		} else if (pageId.equals(PageType.SLIDE_MENU_TAB.getCode())) {
			fragment = new GroupTabFragment2();
			fragment.setArguments(bundle);			
		} else if (pageId.length() > 5
				&& pageId.substring(0, 5).equals(
						PageType.MENU_SLIDE.getCode())) {
			fragment = new SlideHomeFragment();
			fragment.setArguments(bundle);			
		} else if (pageId.equals(PageType.PASS_CODE.getCode())) {
			fragment = new PassCodeFragment();
			fragment.setArguments(bundle);
		}
		else {
			// Unmatched ids, including those not caught by the prefix checks, get a BlankFragment.
			fragment = new BlankFragment();
			fragment.setArguments(bundle);
		}

		return fragment;
	}

	/**
	 * Builds the fragment for a notification's landing type and target page id from the
	 * notification keys of bundle, and returns null when the combination is not handled.
	 * landingType is read without a default and pageId is compared with equals, so both must be
	 * present for the branches that use them; createFragment only calls this with a non-empty
	 * landing type.
	 */
	public Fragment createNotificationFragment(Bundle bundle) {
		Fragment fragment = null;
		String landingType = bundle.getString("notificationLandingType");
		String pageId = bundle.getString("notificationPageId");

		if (landingType.equals("shop_list")) {
			// A shop list landing gets a fresh bundle instead of the incoming one: the
			// notification's area id becomes categoryId next to its page id and title.
			Bundle taggedBundle = new Bundle();
			taggedBundle.putString("pageId",
					bundle.getString("notificationPageId"));
			taggedBundle.putString("pageTitle",
					bundle.getString("notificationPageTitle"));
			taggedBundle.putString("categoryId",
					bundle.getString("notificationAreaId"));
			taggedBundle.putString("pageTitle",
					bundle.getString("notificationPageTitle"));
			fragment = new ShopListFragment();
			fragment.setArguments(taggedBundle);
		} else if (landingType.equals("shop_category")) {
			// Here the notification's shop id is the last factory argument, scoping the category
			// screen to that shop.
			if (pageId.equals(PageType.PRODUCT.getCode()))
				fragment = CategoryListFragment2.newInstance(
						bundle.getString("notificationPageId"),
						bundle.getString("notificationPageTitle"), null,
						bundle.getString("notificationShopId"));
			else if (pageId.equals(PageType.GALLERY.getCode()))
				fragment = CategoryListFragment.newInstance(
						bundle.getString("notificationPageId"),
						bundle.getString("notificationPageTitle"), null,
						bundle.getString("notificationShopId"));
			else if (pageId.equals(PageType.SHOP_COUPON.getCode()))
				fragment = CouponListFragment.newInstance(
						bundle.getString("notificationPageId"),
						bundle.getString("notificationPageTitle"), null,
						bundle.getString("notificationShopId"));
			else if (pageId.equals(PageType.SHOP_NOTICE.getCode()))
				fragment = ListFragment.newInstance(
						bundle.getString("notificationPageId"),
						bundle.getString("notificationPageTitle"), null,
						bundle.getString("notificationShopId"));
		} else if (landingType.equals("category_detail")) {
			// Category detail landings pass the notification's category id; app-wide and shop
			// product or gallery ids share the same screens.
			if (pageId.equals(PageType.PRODUCT.getCode())
					|| pageId.equals(PageType.APP_PRODUCT.getCode()))
				fragment = ProductListFragment3.newInstance(
						bundle.getString("notificationPageId"),
						bundle.getString("notificationPageTitle"), null,
						bundle.getString("notificationCategoryId"));
			else if (pageId.equals(PageType.GALLERY.getCode())
					|| pageId.equals(PageType.APP_GALLERY.getCode()))
				fragment = GalleryFragment.newInstance(
						bundle.getString("notificationPageId"),
						bundle.getString("notificationPageTitle"), null,
						bundle.getString("notificationCategoryId"));
		} else if (landingType.equals("item_detail")) {
			if (pageId.length() > 5
					&& pageId.substring(0, 5).equals(PageType.SHOPINFO.getCode())) {
				// Item detail landings open one item's page; the factories differ in argument
				// order, e.g. ShopInfoFragment takes the shop id first and the page id last.
				fragment = ShopInfoFragment.newInstance(bundle.getString("notificationShopId"), bundle.getString("notificationPageTitle"), null, bundle.getString("notificationPageId"));
			}else if(pageId.equals(PageType.COUPON.getCode()) || pageId.equals(PageType.SHOP_COUPON.getCode())){
				fragment = CouponDetailFragment.newInstance(bundle.getString("notificationPageId"), bundle.getString("notificationPageTitle"), (ACListItem)bundle.getParcelable("listItem"), bundle.getString("notificationItemId"),bundle.getString("notificationShopId"));
			} 
			else if (pageId.equals(PageType.GALLERY.getCode())
					|| pageId.equals(PageType.APP_GALLERY.getCode())) {
				fragment = GalleryFragment2.newInstance(bundle.getString("notificationPageId"), bundle.getString("notificationCategoryId"), bundle.getString("notificationItemId"), null);
			} else if (pageId.equals(PageType.PRODUCT.getCode())
					|| pageId.equals(PageType.APP_PRODUCT.getCode())) {
				fragment = ProductDetailFragment.newInstance(bundle.getString("notificationPageTitle"), bundle.getString("notificationPageId"), bundle.getString("notificationCategoryId"), bundle.getString("notificationItemId"), null);
			} else if (pageId.equals(PageType.NOTICE.getCode())
					|| pageId.equals(PageType.SHOP_NOTICE.getCode())) {
				fragment = DetailFragment2.newInstance(bundle.getString("notificationPageId"), bundle.getString("notificationPageTitle"), bundle.getString("notificationItemId"), bundle.getString("notificationShopId"), (ACListItem)bundle.getParcelable("listItem"));
			} else if (pageId.equals(PageType.POINT_CARD.getCode())) {
				fragment = PointCardDetailFragment.newInstance(bundle.getString("notificationPageTitle"), bundle.getString("notificationItemId"));
			}
			else if(pageId.equals(PageType.FAQ.getCode())){
				fragment = FaqDetailFragment.newInstance(bundle.getString("notificationPageTitle"), bundle.getString("notificationItemId"), (ACListItem)null);
				
			}
		}
		// clear notification related data
		bundle.remove("notificationLandingType");
		// These removals, with the landing type removed just above, strip the notification keys
		// from the caller's bundle whether or not a fragment was built. That bundle may become the
		// routed fragment's arguments and, from showInitialPage, is the bundle saved in instance
		// state, so later createFragment calls read an empty landing type and do not replay the
		// landing.
		bundle.remove("notificationPageId");
		bundle.remove("notificationAreaId");
		bundle.remove("notificationCategoryId");
		bundle.remove("notificationShopId");
		bundle.remove("notificationItemId");

		return fragment;
	}
}
