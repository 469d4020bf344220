/*
 * Opens the notices page and checks that only published notices are listed, with their dates. It
 * then taps one and checks that its detail replaces the list within the same ContentActivity. The
 * scheduled, unpublished notice must never appear.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notices: the published notices of api topics; a tap opens the notice's detail. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void noticeListOpensItsDetail() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).contains("お知らせ"), 5000));
        AppRunner.tap(home, "お知らせ");
        ContentActivity page = run.waitForActivity(ContentActivity.class, 2000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(
                List.of("営業時間変更のお知らせ", "2024/04/10", "春の新商品のお知らせ", "2024/04/01")), 5000));
        assertFalse("not yet published", AppRunner.screenTexts(page).contains("予約投稿のお知らせ"));

        AppRunner.tap(page, "営業時間変更のお知らせ");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(List.of("営業時間変更のお知らせ",
                "2024/04/10", "4月15日より営業時間が10時から20時になります。")), 2000));
        // The other notice is gone, which shows the detail took the list's place.
        assertFalse(AppRunner.screenTexts(page).contains("春の新商品のお知らせ"));
    }
}
