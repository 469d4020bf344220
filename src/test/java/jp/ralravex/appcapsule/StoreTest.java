package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import java.util.List;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.screens.PageContainerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J10, the store (EC) pages EC1-EC5 in StoreActivity, opened from its launcher entry: the store
 * home (api yahoo_itemsearch, yahoo_lookup_store_category), a category's products
 * (yahoo_lookup_store_category_items), the search with options, its paging and sort, and the store
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Starts the app (its first start loads the design the store's pages read), then opens the
     * store from its own launcher entry: the store home, EC1.
     */
    static StoreActivity openStore(AppRunner run) throws Exception {
        run.launch();
        run.waitForActivity(HomeActivity.class, 20000);
        run.launch("ストア");
        return run.waitForActivity(StoreActivity.class, 2000);
    }

    /**
     * Shows store page pageId in the store's page container the way the code links a page into
     * one (PageContainerFragment.showPage): no link of the store home reaches the search with
     * options (EC2), the category page (EC3) or the store settings (EC5).
     */
    static StoreActivity showStorePage(AppRunner run, StoreActivity store, String pageId) {
        run.follow();
        Bundle page = new Bundle();
        page.putString("pageId", pageId);
        ((PageContainerFragment) store.getSupportFragmentManager().findFragmentByTag("CONTENT")).showPage(page);
        return store;
    }

    static ListView list(AppRunner run, Activity page, int atLeast) throws Exception {
        assertTrue(run.waitFor(() -> page.findViewById(ViewIds.listview) instanceof ListView
                && ((ListView) page.findViewById(ViewIds.listview)).getAdapter().getCount() >= atLeast, 5000));
        return (ListView) page.findViewById(ViewIds.listview);
    }

    /** Scrolls to the end of the list (the next page loads) and waits for count rows. */
    static void scrollToEnd(AppRunner run, ListView list, int count) throws Exception {
        list.setSelection(list.getCount() - 1);
        assertTrue(run.waitFor(() -> list.getAdapter().getCount() >= count, 5000));
        list.setSelection(list.getCount() - 1);
        run.waitFor(() -> false, 100);
    }

    @Test
    public void homeCategoriesSearchAndProductPage() throws Exception {
        AppRunner run = new AppRunner();
        StoreActivity home = openStore(run);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).containsAll(
                List.of("ストア", "おすすめ商品", "閲覧履歴", "お菓子", "飲み物", "雑貨")), 5000));
        assertFalse("hidden category", AppRunner.screenTexts(home).contains("アウトレット"));
        assertEquals(10, ((LinearLayout) home.findViewById(ViewIds.itemsLL)).getChildCount());

        // a category with sub-categories, a sub-category's products, paged, and one product's page
        AppRunner.tap(home, "お菓子");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).containsAll(List.of("チョコレート", "クッキー")), 5000));
        AppRunner.tap(home, "チョコレート");
        ListView products = list(run, home, 20);
        assertEquals(20 + 1, products.getCount());
        scrollToEnd(run, products, 23);
        AppRunner.tap(home, "黒糖チョコレート");
        WebviewActivity web = run.waitForActivity(WebviewActivity.class, 2000);
        assertEquals("http://store.shopping.yahoo.co.jp/store0001/choco023.html",
                shadowOf(ShopsTest.find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        web.finish();

        // the search with an option (the price range): 20 a page, then sorted by price
        StoreActivity search = showStorePage(run, home, "EC2");
        ((SearchView) search.findViewById(ViewIds.keyWordSearch)).setQuery("チョコ", false);
        ((EditText) search.findViewById(ViewIds.priceFromEv)).setText("400");
        search.findViewById(ViewIds.searchBtn).performClick();
        // 24 products hold "チョコ", 2 of them under 400 yen
        ListView found = list(run, search, 20);
        scrollToEnd(run, found, 22);
        assertFalse(AppRunner.texts(found, true).contains("ミルクチョコレート"));
        assertTrue(AppRunner.texts(found, true).contains("チョコチップクッキー"));

        search.getActionBar().getCustomView().findViewById(ViewIds.btn_sort).performClick();
        shadowOf(run.waitForDialog(2000)).clickOnItem(1);
        assertTrue(run.waitFor(() -> found.getAdapter().getCount() >= 20
                && "抹茶チョコレート".equals(AppRunner.texts(found.getChildAt(0)).get(0)), 5000));
    }

    /**
     * The messages: a keyword with a character the search does not take, a keyword nothing
     * matches, a price range the wrong way round; a category with no products of its own opens its
     * sub-categories (the items call answers 400, then the category is looked up).
     */
    @Test
    public void searchMessagesAndSubCategoryLookup() throws Exception {
        AppRunner run = new AppRunner();
        StoreActivity home = openStore(run);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).contains("飲み物"), 5000));
        SearchView box = (SearchView) home.findViewById(ViewIds.keyWordSearch);
        box.setQuery("チョコ★", true);
        assertEquals(home.getString(StringRes.have_special_character), ShadowToast.getTextOfLatestToast());
        box.setQuery("せんべい", true);
        // the searching dialog shows first, then the message
        String nofound = home.getString(StringRes.msg_nofound);
        assertTrue(run.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && nofound.equals(
                String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())), 5000));
        run.waitForDialog(0).dismiss();

        AppRunner.tap(home, "飲み物");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).containsAll(List.of("お茶", "コーヒー")), 5000));
        AppRunner.tap(home, "お茶");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).containsAll(List.of("緑茶", "紅茶")), 5000));
        AppRunner.tap(home, "紅茶");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).containsAll(
                List.of("紅茶", "ダージリン紅茶", "アールグレイ紅茶")), 5000));

        StoreActivity search = showStorePage(run, home, "EC2");
        ((EditText) search.findViewById(ViewIds.priceFromEv)).setText("500");
        ((EditText) search.findViewById(ViewIds.priceToEv)).setText("100");
        search.findViewById(ViewIds.searchBtn).performClick();
        assertEquals(search.getString(StringRes.msg_nofound), shadowOf(run.waitForDialog(2000)).getMessage().toString());
        // no search went out for it: the home's products and "せんべい" only
        assertEquals(2, run.backend.getHandlers().calls().stream().filter(c -> c.equals("api:yahoo_itemsearch")).count());
    }

    /**
     * The category page (EC3) lists the store's categories, a category without sub-categories its
     * products; the store settings (EC5) show their rows: "オススメ商品" lists the products by
     * score, the store row opens the store's page.
     */
    @Test
    public void categoryPageAndStoreSettings() throws Exception {
        AppRunner run = new AppRunner();
        StoreActivity store = openStore(run);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(store).contains("飲み物"), 5000));
        StoreActivity categories = showStorePage(run, store, "EC3");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(categories).containsAll(
                List.of("カテゴリ", "お菓子", "飲み物", "雑貨")), 5000));
        AppRunner.tap(categories, "雑貨");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(categories).containsAll(
                List.of("雑貨", "ロゴ入りマグカップ", "エコバッグ", "ギフトボックス")), 5000));

        StoreActivity settings = showStorePage(run, store, "EC5");
        assertTrue(AppRunner.screenTexts(settings).containsAll(List.of("設定", "オススメ商品", "最近チェックした商品",
                "注文履歴", "店舗情報", "T-POINT", "マイページ", "プッシュ通知")));
        AppRunner.tap(settings, "店舗情報");
        WebviewActivity web = run.waitForActivity(WebviewActivity.class, 2000);
        assertEquals("店舗情報", AppRunner.screenTexts(web).get(0));
        assertEquals("http://store.shopping.yahoo.co.jp/store0001/info.html",
                shadowOf(ShopsTest.find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        web.finish();
        run.follow();
        AppRunner.tap(settings, "オススメ商品");
        ListView found = list(run, settings, 20);
        assertEquals("ミントチョコレート", AppRunner.texts(found.getChildAt(0)).get(0));
        assertTrue(AppRunner.screenTexts(settings).contains("オススメ商品"));
    }
}
