/*
 * Drives the app from launch through the product screens on one ContentActivity: Home's menu opens
 * the categories, a category lists its products, and a product shows its detail with an image
 * pager and links. The test then follows an outside link and replays the return from the browser
 * by hand, to check that the detail's link rows are built only once.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import java.util.List;

import jp.ralravex.appcapsule.sdk.ViewIds;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Products: the app's product categories (api app_product_category, not a shop's), a
 * category's products (app_product_list), a product's detail with its image pager and links.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @Test
    public void categoryOpensProductsAndDetail() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).contains("商品"), 5000));
        AppRunner.tap(home, "商品");
        ContentActivity page = run.waitForActivity(ContentActivity.class, 2000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(List.of("新商品", "定番商品")), 5000));
        // The message names a category that belongs to a shop; it must not be among the app's
        // categories.
        assertFalse("a shop's category", AppRunner.screenTexts(page).contains("駅前店のおすすめ"));

        AppRunner.tap(page, "新商品");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(List.of("春のブレンドコーヒー", "いちごのタルト")), 5000));
        // Only the chosen category's products are listed, so a product of another list must be
        // absent.
        assertFalse(AppRunner.screenTexts(page).contains("オリジナルブレンド"));

        AppRunner.tap(page, "春のブレンドコーヒー");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(List.of(
                "桜の香りをイメージした季節限定のブレンドです。", "商品ページ", "オンラインショップ")), 2000));
        // The detail's image pager holds exactly two pages for this product.
        assertEquals(2, ((ViewPager) page.findViewById(ViewIds.vp)).getAdapter().getCount());

        AppRunner.tap(page, "商品ページ");
        run.follow();
        // The link leaves the app, so its intent is the newest entry in run.outside and is read
        // from the end of the list.
        Intent link = run.outside.get(run.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.example.com/products/1001", link.getDataString());

        // back from the browser: the detail starts again, its links are not added twice
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        // The calls follow the framework's order on returning to an activity: pause and stop, then
        // restart, start and resume, so setup done in onStart or onResume runs a second time.
        in.callActivityOnPause(page);
        in.callActivityOnStop(page);
        in.callActivityOnRestart(page);
        in.callActivityOnStart(page);
        in.callActivityOnResume(page);
        // The condition never holds, so this only lets 200 ms of posted work run before the rows
        // are counted.
        run.waitFor(() -> false, 200);
        // Two rows are the two links, 商品ページ and オンラインショップ; links added again on the restart would
        // make four.
        assertEquals(2, ((LinearLayout) page.findViewById(ViewIds.contentListLL)).getChildCount());
    }
}
