/*
 * Opens the FAQ page from the home menu, waits for the three fixture questions, then taps one and
 * expects its answer to be fetched and shown. The backend's call log confirms the answer came from
 * a faq_detail request and not from the list data.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The FAQ: the questions of api faq_list; a tap fetches the answer (faq_detail). */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @Test
    public void questionOpensItsAnswer() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).contains("よくある質問"), 5000));
        AppRunner.tap(home, "よくある質問");
        ContentActivity page = run.waitForActivity(ContentActivity.class, 2000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(
                List.of("営業時間を教えてください", "駐車場はありますか", "予約はできますか")), 5000));

        AppRunner.tap(page, "駐車場はありますか");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).contains("店舗の裏に 10 台分の駐車場がございます。"), 5000));
        // The question stays on screen beside its answer; on failure, the message prints the
        // screen texts.
        assertTrue(AppRunner.screenTexts(page).toString(), AppRunner.screenTexts(page).contains("駐車場はありますか"));
        assertTrue(run.backend.getHandlers().calls().contains("api:faq_detail"));
    }
}
