/*
 * Tests the splash start path against the local backend. Each test builds an AppRunner and may
 * change backend data or a system service before launch. It then checks the resulting dialog,
 * saved files, recorded calls or the activity reached. Changes to services and data have to come
 * before run.launch, because the start reads them straight away.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import jp.ralravex.appcapsule.sdk.common.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: from the launcher to Home against the stand-in backend, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** A first start signs up, saves the design, caches its images and shows the design's menu. */
    @Test
    public void firstStartSignsUpSavesDesignAndShowsHome() throws Exception {
        AppRunner run = new AppRunner();
        // The first activity on launch is the splash; Home follows only after the start sequence.
        assertTrue(run.launch() instanceof SplashActivity);
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);

        String acid = AppRunner.prefs().getString("acid", "");
        // The acid saved in prefs must be one the backend registered during signup.
        assertNotNull("the stand-in knows the stored acid", run.backend.getHandlers().device(acid));

        File design = new File(home.getFilesDir(), "design.xml");
        String xml = new String(Files.readAllBytes(design.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml.contains("<menu_type>text</menu_type>"));
        // The image URL points at the backend's local port, so the cache file name is derived from
        // that exact URL with AppUtils.toCacheKey.
        String image = "http://127.0.0.1:" + run.backend.getPort() + "/img/menu_notice.png";
        assertTrue(xml.contains(image));
        assertTrue("image cached", new File(home.getFilesDir(), AppUtils.toCacheKey(image)).length() > 0);

        // Only the presence of each call is checked, not their order or count.
        List<String> calls = run.backend.getHandlers().calls();
        for (String call : new String[] {"api/acid_signup", "api:design", "api:geopush", "api/check",
                "passcode/get_setting"}) {
            assertTrue(call + " in " + calls, calls.contains(call));
        }
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).containsAll(
                List.of("お知らせ", "クーポン", "よくある質問", "フリーコンテンツ", "設定")), 5000));
    }

    /** No network: the retry/finish dialog; finish ends the splash. */
    @Test
    public void noNetworkShowsRetryDialog() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) AppRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline before the app starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppRunner run = new AppRunner();
        SplashActivity splash = (SplashActivity) run.launch();
        AlertDialog dialog = run.waitForDialog(2000);
        assertEquals(splash.getString(jp.ralravex.appcapsule.sdk.StringRes.error_message_no_network),
                shadowOf(dialog).getMessage().toString());
        // No request reaches the backend when offline.
        assertTrue(run.backend.getHandlers().calls().isEmpty());
        // The negative button is the finish choice, which ends the splash.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(run.waitFor(splash::isFinishing, 1000));
    }

    /** A design whose status is not 1: its message, then the app ends. */
    @Test
    public void closedAppShowsMessageAndFinishes() throws Exception {
        AppRunner run = new AppRunner();
        // A design status of 2 (anything but 1) stops the start. The dialog shows the backend's
        // own app.message.
        run.backend.getHandlers().data.set("app.status", "2");
        SplashActivity splash = (SplashActivity) run.launch();
        AlertDialog dialog = run.waitForDialog(20000);
        assertEquals(run.backend.getHandlers().data.get("app.message"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(run.waitFor(splash::isFinishing, 1000));
        // The always-false condition makes this a fixed 500 ms wait, which gives a stray Home
        // start time to appear before the check.
        run.waitFor(() -> false, 500);
        assertFalse(run.current() instanceof HomeActivity);
    }

    /** An android_version of two parts is no crash: the start goes on to home. */
    @Test
    public void twoPartVersionStillStarts() throws Exception {
        AppRunner run = new AppRunner();
        // A version with only two dot-separated parts must still be parsed without failing.
        run.backend.getHandlers().data.set("android_version", "1.1");
        run.launch();
        run.waitForActivity(HomeActivity.class, 20000);
    }

    /** A newer android_version than the app's: the update notice, whose OK opens the store page. */
    @Test
    public void newerVersionShowsUpdateNotice() throws Exception {
        AppRunner run = new AppRunner();
        // The app's version is lower than 1.1.0, so the update notice appears instead of Home.
        run.backend.getHandlers().data.set("android_version", "1.1.0");
        SplashActivity splash = (SplashActivity) run.launch();
        AlertDialog dialog = run.waitForDialog(20000);
        assertEquals(splash.getString(jp.ralravex.appcapsule.sdk.StringRes.notice_update),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(run.waitFor(splash::isFinishing, 1000));
        // The store page opens outside the app; follow lets it be captured as the first outside
        // intent.
        run.follow();
        assertEquals("market://details?id=jp.ralravex.appcapsule", run.outside.get(0).getDataString());
    }
}
