/*
 * Drives the store's pages, which live in the tabs of one StoreActivity. openStore first starts
 * the app normally so that the design is saved, then launches the store's own launcher entry. tab
 * switches tabs by label and returns the same StoreActivity, so every page is checked on one
 * object. list waits for a ListView with enough adapter rows. scrollToEnd triggers and waits for
 * the next page. Product and store pages open in WebviewActivity, and the tests close them with
 * finish.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TabWidget;

import java.util.List;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The store (EC) pages in StoreActivity's tabs, opened from its launcher entry: the store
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
        // The store entry needs the design from the first start, which is why Home is awaited
        // before it.
        run.launch("ストア");
        return run.waitForActivity(StoreActivity.class, 2000);
    }

    /** Taps the store's tab with this label (in the tab bar: the pages show the same words). */
    static StoreActivity tab(AppRunner run, StoreActivity store, String label) throws Exception {
        run.follow();
        TabWidget tabs = store.findViewById(android.R.id.tabs);
        // Every tab whose views contain the label is clicked. With no match nothing changes, and
        // the 200 ms pause that follows lets the chosen page load.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (AppRunner.texts(tabs.getChildTabViewAt(i)).contains(label)) {
                tabs.getChildTabViewAt(i).performClick();
            }
        }
        run.waitFor(() -> false, 200);
        return store;
    }

    static ListView list(AppRunner run, Activity page, int atLeast) throws Exception {
        // The view under listview may be missing or of another type while a page loads, so both
        // its type and its row count are polled.
        assertTrue(run.waitFor(() -> page.findViewById(ViewIds.listview) instanceof ListView
                && ((ListView) page.findViewById(ViewIds.listview)).getAdapter().getCount() >= atLeast, 5000));
        return (ListView) page.findViewById(ViewIds.listview);
    }

    /** Scrolls to the end of the list (the next page loads) and waits for count rows. */
    static void scrollToEnd(AppRunner run, ListView list, int count) throws Exception {
        // Selecting the last row, the loading footer, asks for the next page. Selecting the last
        // row again after the count grows, then pausing 100 ms, lets the list settle.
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
        // The store home shows 10 products in itemsLL.
        assertEquals(10, ((LinearLayout) home.findViewById(ViewIds.itemsLL)).getChildCount());

        // a category with sub-categories, a sub-category's 21 products (a page of 20, the loading
        // footer, then the 21st and no footer), and one product's page
        AppRunner.tap(home, "お菓子");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).containsAll(List.of("チョコレート", "クッキー")), 5000));
        AppRunner.tap(home, "チョコレート");
        ListView products = list(run, home, 20);
        // The first page holds 20 products plus the loading footer, giving 21 rows.
        assertEquals(20 + 1, products.getCount());
        scrollToEnd(run, products, 21);
        // After the 21st product arrives the footer is gone, so 21 rows are 21 products.
        assertEquals(21, products.getCount());
        AppRunner.tap(home, "ココナッツチョコレート");
        WebviewActivity web = run.waitForActivity(WebviewActivity.class, 2000);
        assertEquals("http://store.shopping.yahoo.co.jp/store0001/choco021.html",
                shadowOf(ShopsTest.find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        web.finish();

        // the search with an option (the price range) from its tab: 20 a page, then sorted by price
        StoreActivity search = tab(run, home, "検索");
        ((SearchView) search.findViewById(ViewIds.keyWordSearch)).setQuery("チョコ", false);
        ((EditText) search.findViewById(ViewIds.priceFromEv)).setText("380");
        search.findViewById(ViewIds.searchBtn).performClick();
        // 22 products hold "チョコ", 1 of them under 380 yen
        ListView found = list(run, search, 20);
        scrollToEnd(run, found, 21);
        assertEquals(21, found.getCount());
        // texts(found, true) reads every row, not only those on screen, so the dropped product is
        // checked across the whole result.
        assertFalse(AppRunner.texts(found, true).contains("ミルクチョコレート"));
        assertTrue(AppRunner.texts(found, true).contains("チョコチップクッキー"));

        search.getActionBar().getCustomView().findViewById(ViewIds.btn_sort).performClick();
        // Item 1 of the sort dialog sorts by price; the list reloads and its first row becomes
        // ビターチョコレート.
        shadowOf(run.waitForDialog(2000)).clickOnItem(1);
        assertTrue(run.waitFor(() -> found.getAdapter().getCount() >= 20
                && "ビターチョコレート".equals(AppRunner.texts(found.getChildAt(0)).get(0)), 5000));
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
        // The starred keyword is refused with a toast before any request is made.
        assertEquals(home.getString(StringRes.have_special_character), ShadowToast.getTextOfLatestToast());
        box.setQuery("せんべい", true);
        // the searching dialog shows first, then the message
        String nofound = home.getString(StringRes.msg_nofound);
        // A searching dialog comes first, so the test waits until the latest dialog carries the
        // not-found message.
        assertTrue(run.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && nofound.equals(
                String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())), 5000));
        run.waitForDialog(0).dismiss();

        AppRunner.tap(home, "飲み物");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).containsAll(List.of("お茶", "コーヒー")), 5000));
        AppRunner.tap(home, "お茶");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).containsAll(List.of("緑茶", "紅茶")), 5000));
        // 紅茶 is reached through the sub-category lookup path, and its products are then listed.
        AppRunner.tap(home, "紅茶");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).containsAll(
                List.of("紅茶", "ダージリン紅茶", "アールグレイ紅茶")), 5000));

        StoreActivity search = tab(run, home, "検索");
        ((EditText) search.findViewById(ViewIds.priceFromEv)).setText("500");
        ((EditText) search.findViewById(ViewIds.priceToEv)).setText("100");
        search.findViewById(ViewIds.searchBtn).performClick();
        assertEquals(search.getString(StringRes.msg_nofound), shadowOf(run.waitForDialog(2000)).getMessage().toString());
        run.waitForDialog(0).dismiss();
        ((EditText) search.findViewById(ViewIds.priceToEv)).setText("10000000000");
        search.findViewById(ViewIds.searchBtn).performClick();
        assertEquals(search.getString(StringRes.msg_nofound), shadowOf(run.waitForDialog(2000)).getMessage().toString());
        // no search went out for them: the home's products and "せんべい" only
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
        StoreActivity categories = tab(run, store, "カテゴリ");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(categories).containsAll(
                List.of("カテゴリ", "お菓子", "飲み物", "雑貨")), 5000));
        // 雑貨 has no sub-categories, so tapping it lists its products directly.
        AppRunner.tap(categories, "雑貨");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(categories).containsAll(
                List.of("雑貨", "ロゴ入りマグカップ", "エコバッグ", "ギフトボックス")), 5000));

        StoreActivity settings = tab(run, store, "設定");
        // Checked without polling: the 200 ms pause inside tab has already let the settings rows
        // appear.
        assertTrue(AppRunner.screenTexts(settings).containsAll(List.of("設定", "オススメ商品", "最近チェックした商品",
                "注文履歴", "店舗情報", "T-POINT", "マイページ", "プッシュ通知")));
        AppRunner.tap(settings, "店舗情報");
        WebviewActivity web = run.waitForActivity(WebviewActivity.class, 2000);
        // The web page's first screen text is its title, taken from the row that opened it.
        assertEquals("店舗情報", AppRunner.screenTexts(web).get(0));
        assertEquals("http://store.shopping.yahoo.co.jp/store0001/info.html",
                shadowOf(ShopsTest.find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        web.finish();
        run.follow();
        AppRunner.tap(settings, "オススメ商品");
        ListView found = list(run, settings, 20);
        // The recommended list is ordered by score, so the top-scored product is the first row.
        assertEquals("ミントチョコレート", AppRunner.texts(found.getChildAt(0)).get(0));
        assertTrue(AppRunner.screenTexts(settings).contains("オススメ商品"));
    }
}
