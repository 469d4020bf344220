/*
 * Reaches the notification history through the folder page and checks the three landing kinds a
 * tapped notification can have. These are no landing page, a menu page within the same
 * ContentActivity, and an item detail in a new ContentActivity. The backend's openedPushes list
 * for this device records which notifications were opened.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The notification history: the notifications of api notification; a tap lands where notification/get_landing says. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHistoryTest {

    @Test
    public void notificationOpensItsLandingPage() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        assertTrue(run.waitFor(() -> AppRunner.scrollTo(home, "フォルダ"), 5000));
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).contains("フォルダ"), 1000));
        AppRunner.tap(home, "フォルダ");
        ContentActivity page = run.waitForActivity(ContentActivity.class, 2000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).contains("通知履歴"), 5000));
        AppRunner.tap(page, "通知履歴");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(List.of("新しいお知らせ",
                "春の新商品のお知らせです。", "アプリを更新しました", "営業時間が変わります")), 5000));

        // no landing page: a toast, no call
        AppRunner.tap(page, "アプリを更新しました");
        // The toast is read at once, so in the no-landing case the tap must show it synchronously.
        assertEquals("リンク先のページはありません。", ShadowToast.getTextOfLatestToast());
        // content_top: the menu's page, in this stack
        AppRunner.tap(page, "新しいお知らせ");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).contains("春の新商品のお知らせ"), 5000));
        page.onBackPressed();
        // Back returns from the landing page to the history list in the same activity.
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).contains("営業時間が変わります"), 2000));
        // item_detail: the item's page in a new ContentActivity
        AppRunner.tap(page, "営業時間が変わります");
        assertTrue(run.waitFor(() -> run.current() != page
                && AppRunner.screenTexts(run.current()).contains("4月15日より営業時間が10時から20時になります。"), 5000));
        // Only the two notifications with landing pages are recorded, in tap order; the one
        // without a landing page adds nothing.
        assertEquals(List.of("301", "304"), run.backend.getHandlers()
                .device(AppRunner.prefs().getString("acid", "")).openedPushes);
    }
}
