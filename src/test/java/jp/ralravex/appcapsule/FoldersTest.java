/*
 * Covers folder pages and the tab and slide home layouts. The layout is chosen by setting
 * menu_type, and slide.show_tab, in the backend data before launch. Tests open pages by tapping
 * on-screen texts and check tab order through tabTitles, which reads each tab's title view from
 * the TabWidget. Where a test launches twice, it first finishes the home and calls run.follow, so
 * the second launch starts clean with the changed backend data.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.ralravex.appcapsule.sdk.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Folders and tab homes: folder lists, tabbed folders, the home tab, the others tab, the slide home. */
@RunWith(RobolectricTestRunner.class)
public class FoldersTest {

    /**
     * Reads the titles in TabWidget order, so assertions on the returned list also check the order
     * of the tabs.
     */
    private static List<String> tabTitles(Activity a) {
        TabWidget tabs = (TabWidget) a.findViewById(android.R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getChildTabViewAt(i).findViewById(ViewIds.tabTitleTv)).getText().toString());
        }
        return titles;
    }

    /** A folder (api group_folder) lists its pages; a tabbed folder (group/get_tab) shows them as tabs. */
    @Test
    public void folderListsItsPagesAndOpensTabbedFolder() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        // The folder item sits lower in the menu, so scrolling is retried until its row exists;
        // only then is the text checked.
        assertTrue(run.waitFor(() -> AppRunner.scrollTo(home, "フォルダ"), 5000));
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).contains("フォルダ"), 1000));
        AppRunner.tap(home, "フォルダ");
        ContentActivity page = run.waitForActivity(ContentActivity.class, 2000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(List.of("通知履歴", "タブで見る", "クーポン")), 5000));

        AppRunner.tap(page, "タブで見る");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).contains("営業時間変更のお知らせ"), 5000));
        // The tab order comes from the tabbed folder's data, not from the folder list's order.
        assertEquals(List.of("お知らせ", "クーポン", "通知履歴"), tabTitles(page));
        AppRunner.tap(page, "クーポン");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).contains("ドリンク1杯無料"), 5000));
        // Both requests must have been made: the folder list and the tab data.
        assertTrue(run.backend.getHandlers().calls().containsAll(List.of("api:group_folder", "group/get_tab")));
    }

    /** The tab menu: the home tab's latest notice and coupon (a tap opens the notice), the others tab's links. */
    @Test
    public void homeTabShowsLatestNoticeAndCoupon() throws Exception {
        AppRunner run = new AppRunner();
        // Set before launch so that this launch builds the tab menu.
        run.backend.getHandlers().data.set("menu_type", "tab");
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).containsAll(List.of("営業時間変更のお知らせ",
                "2024/04/10", "ドリンク1杯無料", "有効期限:2099/12/31まで")), 5000));
        AppRunner.tap(home, "営業時間変更のお知らせ");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).contains("4月15日より営業時間が10時から20時になります。"), 2000));

        // The others tab lists further items; tapping one must request that item's content.
        AppRunner.tap(home, "その他");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).containsAll(List.of("フリーコンテンツ", "設定")), 2000));
        AppRunner.tap(home, "フリーコンテンツ");
        assertTrue(run.waitFor(() -> run.backend.getHandlers().calls().contains("api:freecontents"), 2000));
    }

    /** The slide menu's home: its notice and coupon sections (a row opens its item); as shop tabs, the favourite shop's first. */
    @Test
    public void slideHomeShowsSectionsAndFavouriteShopFirst() throws Exception {
        AppRunner run = new AppRunner();
        run.backend.getHandlers().data.set("menu_type", "slide");
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).containsAll(List.of("新着情報",
                "営業時間変更のお知らせ", "新着情報 一覧")), 5000));
        AppRunner.tap(home, "営業時間変更のお知らせ");
        ContentActivity detail = run.waitForActivity(ContentActivity.class, 2000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(detail).contains("4月15日より営業時間が10時から20時になります。"), 2000));
        detail.finish();
        // follow lets the finished detail close and the return to the home run before the sections
        // are checked.
        run.follow();
        RecyclerView sections = (RecyclerView) home.findViewById(ViewIds.recycler_view);
        // Scrolls to the last section so the coupon rows get laid out, since a RecyclerView
        // creates views only for positions near the visible ones.
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).containsAll(List.of(
                "ドリンク1杯無料", "お会計10%オフ", "おトク情報 一覧")), 2000));
        home.finish();
        run.follow();

        // Marking shop 2 as favourite and turning on shop tabs changes the second launch: the
        // favourite shop's tab comes first, then the home, then the other shop.
        run.backend.getHandlers().device(AppRunner.prefs().getString("acid", "")).favoriteShops.add("2");
        run.backend.getHandlers().data.set("slide.show_tab", "1");
        run.launch();
        HomeActivity tabs = run.waitForActivity(HomeActivity.class, 20000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(tabs).contains("南口店 限定メニューのお知らせ"), 5000));
        assertEquals(List.of("南口店", "ホーム", "駅前店"), tabTitles(tabs));
        assertTrue(AppRunner.screenTexts(tabs).contains("南口店 ランチ大盛り無料"));
    }
}
