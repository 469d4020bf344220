/*
 * Checks that the refresh deadline kept in preferences as _NEXT_UPDATE_TIME restarts the app from
 * SplashActivity once it has passed, and not before. run.started records every activity started,
 * so counting its entries shows whether a restart happened.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily refresh: once _NEXT_UPDATE_TIME has passed, opening a screen restarts from the splash. */
@RunWith(RobolectricTestRunner.class)
public class DailyRefreshTest {

    @Test
    public void passedUpdateTimeRestartsFromSplash() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        long now = Calendar.getInstance().getTimeInMillis();
        assertTrue("next update scheduled", AppRunner.prefs().getLong("_NEXT_UPDATE_TIME", 0) > now);

        AppRunner.tap(home, "よくある質問");
        run.waitForActivity(ContentActivity.class, 2000).finish();
        assertTrue(run.waitForActivity(HomeActivity.class, 2000) == home);
        // Three activities started so far: the launch, the home and the FAQ page. A restart would
        // have added more.
        assertTrue("no restart before the time", run.started.size() == 3);

        // Moving the deadline one second into the past makes the next screen open go back to the
        // splash.
        AppRunner.prefs().edit().putLong("_NEXT_UPDATE_TIME", now - 1000).commit();
        AppRunner.tap(home, "よくある質問");
        assertTrue(run.waitFor(() -> run.started.stream().filter(a -> a instanceof SplashActivity).count() == 2, 5000));
        HomeActivity home2 = run.waitForActivity(HomeActivity.class, 20000);
        assertTrue(home2 != home && home.isDestroyed());
        // The restart schedules a new deadline after the current time.
        assertTrue(AppRunner.prefs().getLong("_NEXT_UPDATE_TIME", 0) > now);
    }
}
