/*
 * Opens the free content page from the home menu and checks its title, body text and image pager.
 * The pager's adapter count equals the number of images in the fixture, two here, and the
 * indicator is shown with it.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import jp.ralravex.appcapsule.sdk.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Free content: the page of api freecontents, its title, text and image pager. */
@RunWith(RobolectricTestRunner.class)
public class FreeContentTest {

    @Test
    public void showsTitleTextAndImages() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).contains("フリーコンテンツ"), 5000));
        AppRunner.tap(home, "フリーコンテンツ");
        ContentActivity page = run.waitForActivity(ContentActivity.class, 2000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(List.of("私たちについて",
                "地元の食材にこだわったカフェです。季節ごとのメニューをお楽しみください。")), 5000));

        ViewPager pager = page.findViewById(ViewIds.vp);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.indicator).getVisibility());
        // Moving to index 1 from code shows that the second image page exists and can be reached.
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
    }
}
