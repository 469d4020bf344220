/*
 * Drives the app's web screens under Robolectric and checks which URL and headers the WebView was
 * last asked to load, because the shadowed WebView draws nothing. Each test starts an AppRunner
 * and opens a screen, either from the menu through ShopsTest.openFromMenu or with a VIEW intent
 * built by view. It then waits with run.waitFor for a load before it presses buttons or taps rows.
 * The web helper is the shared entry point: it polls for a WebView that has loaded something and
 * returns its shadow. Activities started by clicks are read by index from run.started and
 * run.outside after run.follow(), so those checks depend on how many entries existed before the
 * click.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.AppIndexingActivity;
import jp.ralravex.appcapsule.sdk.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Web pages (12005xxx, api web_view) and link folders (12012001, path web_list/get_list),
 * the pallet shop page (19004001, api pallet), app-indexing links (AppIndexingActivity,
 * app_indexing/check_url over https). Robolectric's WebView draws nothing: what counts is the URL
 * (and headers) loaded and what the buttons do to it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * Waits up to 5 s for the decor view to hold a WebView whose shadow has a last loaded URL, and
     * fails the test if none appears. It looks the WebView up again on every poll because the view
     * may be added after the activity starts. Callers can read getLastLoadedUrl on the result
     * without a null check.
     */
    static ShadowWebView web(AppRunner run, Activity a) throws Exception {
        assertTrue(run.waitFor(() -> ShopsTest.find(a.getWindow().getDecorView(), WebView.class) != null
                && shadowOf(ShopsTest.find(a.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl() != null, 5000));
        return shadowOf(ShopsTest.find(a.getWindow().getDecorView(), WebView.class));
    }

    /** A web page opens its URL; back, forward, reload and open-in-browser act on it. */
    @Test
    public void webPageAndItsButtons() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        ContentActivity page = ShopsTest.openFromMenu(run, "公式サイト");
        ShadowWebView web = web(run, page);
        assertEquals("http://www.appcapsule.example/", web.getLastLoadedUrl());
        // Checked after web() has seen a load, so the splash overlay is expected to be gone by
        // then.
        assertEquals(View.GONE, page.findViewById(ViewIds.splash).getVisibility());
        View back = page.findViewById(ViewIds.web_view_btn_back);
        View forward = page.findViewById(ViewIds.web_view_btn_forward);
        // Only one page has been loaded so far, so there is no history to go back to.
        assertFalse(back.isEnabled());

        // a link followed in the page (the WebView keeps both in its history), then back and forward
        WebView view = ShopsTest.find(page.getWindow().getDecorView(), WebView.class);
        // ShadowWebView keeps only the history that is pushed by hand. The start page is pushed
        // and its load callbacks are fired before the second URL is loaded, so the screen's client
        // sees a finished load.
        web.pushEntryToHistory("http://www.appcapsule.example/");
        web.performSuccessfulPageLoadClientCallbacks();
        view.loadUrl("http://www.appcapsule.example/about/");
        web.pushEntryToHistory("http://www.appcapsule.example/about/");
        // The screen updates the button asynchronously, so the test polls for up to 2 s once two
        // history entries exist.
        assertTrue(run.waitFor(() -> back.isEnabled(), 2000));
        assertEquals(View.GONE, page.findViewById(ViewIds.web_view_progress1).getVisibility());
        back.performClick();
        // The test expects getOriginalUrl to follow the shadow's current history entry: going back
        // from the second page lands on the first, which in turn makes forward available.
        assertEquals("http://www.appcapsule.example/", view.getOriginalUrl());
        assertTrue(forward.isEnabled());
        forward.performClick();
        assertEquals("http://www.appcapsule.example/about/", view.getOriginalUrl());
        page.findViewById(ViewIds.web_view_btn_refresh).performClick();
        // The shadow counts reload calls, and one click must produce exactly one.
        assertEquals(1, web.getReloadInvocations());
        page.findViewById(ViewIds.web_view_btn_share).performClick();
        // run.follow() carries out what the click queued before the newest entry of run.outside is
        // read. The expected data is the start URL, not the page that forward reached.
        run.follow();
        Intent browser = run.outside.get(run.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.appcapsule.example/", browser.getDataString());
    }

    /** A link list opens a folder, pages on as it scrolls, and opens a link in WebviewActivity. */
    @Test
    public void linkListFoldersPagesAndLinks() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        ContentActivity page = ShopsTest.openFromMenu(run, "リンク集");
        // The folder list arrives asynchronously, so the test polls the screen texts until all
        // three entries are present.
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(List.of("ブログ", "公式サイト", "店舗一覧")), 5000));
        // Tapping a folder changes the list inside the same ContentActivity; no new activity is
        // awaited here or at the next tap.
        AppRunner.tap(page, "ブログ");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(List.of("過去の記事", "春の新作のご案内")), 5000));
        AppRunner.tap(page, "過去の記事");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).contains("記事 1"), 5000));
        ListView list = (ListView) page.findViewById(ViewIds.listview);
        assertEquals(1000, list.getAdapter().getCount());
        // scrolling past 80 % of the page loads page 2
        list.setSelection(850);
        // Row 850 of 1000 is 85 %, past the 80 % mark, so the next page is fetched. The expected
        // total of 1200 means that page adds 200 rows.
        assertTrue(run.waitFor(() -> list.getAdapter().getCount() == 1200, 5000));
        // Index 1199 is the last row, so selecting it brings 記事 1200 into view and lets it be
        // tapped by its text.
        list.setSelection(1199);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).contains("記事 1200"), 5000));
        AppRunner.tap(page, "記事 1200");
        // A link row opens a separate WebviewActivity rather than loading inside the list screen.
        // That activity shows the row title as its first text.
        WebviewActivity link = run.waitForActivity(WebviewActivity.class, 2000);
        assertEquals("http://blog.appcapsule.example/archive/1200", web(run, link).getLastLoadedUrl());
        assertEquals("記事 1200", AppRunner.screenTexts(link).get(0));
    }

    /** The pallet page loads the shop's URL with the client id and secret, decrypted, as headers. */
    @Test
    public void palletPageLoadsShopWithClientHeaders() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        ContentActivity page = ShopsTest.openFromMenu(run, "ショップ");
        ShadowWebView web = web(run, page);
        assertEquals("https://shops.example/web/shops/1024?color=C62828", web.getLastLoadedUrl());
        // The headers are compared as a whole map, so any extra header passed with loadUrl would
        // fail this check.
        assertEquals(Map.of("X-Pallet-Client-Id", "pallet-client-0001", "X-Pallet-Client-Secret", "pallet-secret-0001"),
                web.getLastAdditionalHttpHeaders());
        assertEquals(View.GONE, page.findViewById(ViewIds.splash).getVisibility());
    }

    /**
     * A link the stand-in knows opens in the app (its query kept whole: the URL goes encoded), with
     * a home button to the splash; an unknown link falls back to the splash.
     */
    @Test
    public void appIndexingLinkOpensInAppOrSplash() throws Exception {
        AppRunner run = new AppRunner();
        // run.open starts whichever activity the manifest resolves for the intent. For an unknown
        // path that activity must finish and hand over to SplashActivity.
        Activity unknown = run.open(view("http://www.appcapsule.example/unknown/"));
        run.waitForActivity(SplashActivity.class, 5000);
        assertTrue(unknown.isFinishing());
        run.waitForActivity(HomeActivity.class, 20000);

        // The URL must come back unchanged, so both query parameters have to survive the &.
        Activity a = run.open(view("http://www.appcapsule.example/item?id=12&color=red"));
        assertTrue(a instanceof AppIndexingActivity);
        assertEquals("http://www.appcapsule.example/item?id=12&color=red", web(run, a).getLastLoadedUrl());
        // Records how many activities had started before the click, so run.started.get(started) is
        // the first one the home button starts.
        int started = run.started.size();
        // The home button sits in the action bar's custom view, not in the content view.
        a.getActionBar().getCustomView().findViewById(ViewIds.btn_home).performClick();
        run.follow();
        assertTrue(run.started.get(started) instanceof SplashActivity);
    }

    /** A VIEW intent for url, resolved as the platform does (the manifest's filters). */
    static Intent view(String url) {
        // CATEGORY_BROWSABLE makes the intent match the manifest's browsable VIEW filters.
        // resolveActivity gives null when nothing matches, and the next line would then throw.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo r = AppRunner.app().getPackageManager().resolveActivity(intent, 0);
        // The explicit component lets run.open start exactly the resolved activity.
        return intent.setClassName(r.activityInfo.packageName, r.activityInfo.name);
    }
}
