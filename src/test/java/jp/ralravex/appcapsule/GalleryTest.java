/*
 * Walks the gallery from the category list, through a category's grid, to the full-screen viewer,
 * all by tapping texts and waiting on the screen. The viewer opens as a second ContentActivity.
 * photoPage finds its pages by title among the ViewPager's children, so it can find only pages the
 * pager has already created.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.view.ACPhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The gallery: the app's gallery categories with their photo counts (api
 * app_gallery_category), a category's grid (app_gallery_list), the viewer: it starts at the
 * tapped photo, shows its text a moment later, a tap on the photo toggles the text, paging resets
 * the zoom of the photo left, "read more" shows the links.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void categoryGridAndViewer() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).contains("ギャラリー"), 5000));
        AppRunner.tap(home, "ギャラリー");
        ContentActivity page = run.waitForActivity(ContentActivity.class, 2000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(List.of("店内の様子", "3枚", "イベント", "1枚")), 5000));
        // Only the app's own categories are listed; a shop's category is left out.
        assertFalse("a shop's category", AppRunner.screenTexts(page).contains("駅前店の写真"));

        AppRunner.tap(page, "店内の様子");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(List.of("カウンター席", "テラス席", "ソファ席")), 5000));
        AppRunner.tap(page, "テラス席");
        // The viewer is its own activity, so the wait is for a current ContentActivity other than
        // the grid's page.
        assertTrue(run.waitFor(() -> run.current() instanceof ContentActivity && run.current() != page, 2000));
        ContentActivity viewer = (ContentActivity) run.current();
        assertFalse(viewer.getActionBar().isShowing());
        ViewPager pager = viewer.findViewById(ViewIds.pagerVP);
        assertEquals(3, pager.getAdapter().getCount());
        // The category has three photos, and the viewer opens at index 1, the tapped terrace
        // photo.
        assertEquals(1, pager.getCurrentItem());

        View terrace = photoPage(pager, "テラス席");
        View text = terrace.findViewById(ViewIds.detailLL);
        assertTrue(run.waitFor(() -> text.getVisibility() == View.VISIBLE, 2000));
        assertTrue(AppRunner.texts(text).contains("季節の風を感じるテラス席です。"));
        ACPhotoView photo = terrace.findViewById(ViewIds.ImagePV);
        // The tap listener is called directly with a point inside the photo; each call flips the
        // text between visible and invisible.
        photo.attacher.getOnViewTapListener().onViewTap(photo, 10, 10);
        assertEquals(View.INVISIBLE, text.getVisibility());
        photo.attacher.getOnViewTapListener().onViewTap(photo, 10, 10);
        assertEquals(View.VISIBLE, text.getVisibility());

        photo.attacher.setScale(2f);
        assertEquals(2f, photo.attacher.getScale(), 0.01f);
        pager.setCurrentItem(0);
        // Paging away to index 0 must reset the left photo's zoom to its minimum scale.
        assertTrue(run.waitFor(() -> Math.abs(photo.attacher.getScale() - photo.attacher.getMinimumScale()) < 0.01f, 1000));

        View counter = photoPage(pager, "カウンター席");
        assertTrue(run.waitFor(() -> counter.findViewById(ViewIds.readmoreBtn).getVisibility() == View.VISIBLE, 2000));
        // The links appear only after read more is pressed.
        assertFalse(AppRunner.texts(counter).contains("店舗のご案内"));
        counter.findViewById(ViewIds.readmoreBtn).performClick();
        assertTrue(AppRunner.texts(counter).contains("店舗のご案内"));
    }

    /** The viewer's page showing the photo of this title. */
    private static View photoPage(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView t = pager.getChildAt(i).findViewById(ViewIds.title1TV);
            if (t != null && title.contentEquals(t.getText())) {
                return pager.getChildAt(i);
            }
        }
        // Only the children the pager has created are searched, so a page it has not built makes
        // the test fail here.
        throw new AssertionError("no page " + title);
    }
}
