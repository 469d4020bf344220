/*
 * Checks the home menu in every layout the design can select, setting menu_type in the backend
 * data before each launch. A menu item either starts a ContentActivity carrying pageId and
 * pageTitle extras or, in the tab and slide layouts, adds a fragment to the home. showsPage finds
 * that fragment by searching the fragment tree. ITEMS is the list the text menu shows, shared by
 * the layouts that show every item.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.GridView;

import java.util.List;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home menu: the design's menu, its items opening their pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    /**
     * The design's items as the text, icon, image and button menus list them.
     */
    private static final List<String> ITEMS = List.of("お知らせ", "クーポン", "よくある質問", "フリーコンテンツ", "設定");

    /** The text menu: an unknown page kind shows the "new content" dialog; an item opens its page. */
    @Test
    public void textMenuItemOpensItsPage() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).containsAll(ITEMS), 5000));

        // An item whose page kind the app does not know must show the dialog and leave the home in
        // front.
        AppRunner.tap(home, "新しいコンテンツ");
        AlertDialog dialog = run.waitForDialog(2000);
        assertEquals(home.getString(StringRes.dialog_msg_newcontent), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(home == run.current());

        AppRunner.tap(home, "よくある質問");
        ContentActivity page = run.waitForActivity(ContentActivity.class, 2000);
        assertEquals("12001001", page.getIntent().getStringExtra("pageId"));
        assertEquals("よくある質問", page.getIntent().getStringExtra("pageTitle"));
        // The fragment tagged CONTENT gets the same pageId as the intent extra.
        assertEquals("12001001", page.getSupportFragmentManager().findFragmentByTag("CONTENT")
                .getArguments().getString("pageId"));
    }

    /** The icon menu's last page: a tap on an empty cell after the items does nothing. */
    @Test
    public void iconMenuEmptyCellDoesNothing() throws Exception {
        AppRunner run = new AppRunner();
        run.backend.getHandlers().data.set("menu_type", "icon");
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        assertTrue(run.waitFor(() -> AppRunner.listedTexts(home).containsAll(ITEMS), 5000));
        GridView grid = home.findViewById(ViewIds.gv1);
        // The grid pads its last page with empty cells, so the last index lies past the real
        // items.
        int last = grid.getAdapter().getCount() - 1;
        assertTrue("an empty cell", last >= ITEMS.size());
        // Clicking the empty cell must start nothing. follow runs any posted work, so a started
        // activity would have become current.
        grid.performItemClick(grid.getChildAt(last), last, last);
        run.follow();
        assertTrue(home == run.current());
    }

    /** A fragment showing this page (its pageId argument) is added, here or in a child. */
    private static boolean showsPage(FragmentManager fm, String pageId) {
        for (Fragment f : fm.getFragments()) {
            // A fragment matches on its own pageId argument or, recursively, through its child
            // fragments, since a page fragment may sit nested inside the tab or slide home.
            if (f != null && f.isAdded() && (f.getArguments() != null && pageId.equals(f.getArguments().getString("pageId"))
                    || showsPage(f.getChildFragmentManager(), pageId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each menu type the design can name shows the design's items: the tab bar the first three
     * and "その他", the slide menu its drawer (opened by its menu button) with "ホーム" first; an
     * item opens its page (ContentActivity, or in the tab or the slide home).
     */
    @Test
    public void everyMenuTypeShowsItsItems() throws Exception {
        AppRunner run = new AppRunner();
        // One AppRunner serves all six launches. Each pass ends by finishing its activities so
        // that the next launch starts fresh.
        for (String type : new String[] {"text", "icon", "image", "button", "tab", "slide"}) {
            run.backend.getHandlers().data.set("menu_type", type);
            run.launch();
            HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
            // The tab layout shows the home, the first three items and the others entry; the slide
            // layout shows the home followed by every item.
            List<String> items = type.equals("tab") ? List.of("ホーム", "お知らせ", "クーポン", "よくある質問", "その他")
                    : type.equals("slide") ? List.of("ホーム", "お知らせ", "クーポン", "よくある質問", "フリーコンテンツ", "設定")
                    : ITEMS;
            if (type.equals("slide")) {
                // The slide drawer is closed at start; its items are listed only after the menu
                // button opens it.
                home.findViewById(ViewIds.btn_menu).performClick();
            }
            assertTrue(type + ": " + AppRunner.listedTexts(home),
                    run.waitFor(() -> AppRunner.listedTexts(home).containsAll(items), 5000));

            AppRunner.tap(home, "クーポン");
            // The coupon page has either come as a new ContentActivity with pageId 11002001 or as
            // a fragment inside the home.
            assertTrue(type + ": the page opens", run.waitFor(() -> run.current() instanceof ContentActivity
                    ? "11002001".equals(run.current().getIntent().getStringExtra("pageId"))
                    : showsPage(home.getSupportFragmentManager(), "11002001"), 5000));
            run.current().finish();
            // When the page opened inside the home, finishing the current activity has already
            // finished the home.
            if (run.current() != home) {
                home.finish();
            }
            run.follow();
        }
    }
}
