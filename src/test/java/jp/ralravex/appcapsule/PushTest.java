/*
 * Exercises the app's three push paths against the test backend: GCM messages, the mobile
 * backend's pushes with its installation clean-up, and geo-push area transitions. The helpers play
 * the outside world: deliver broadcasts a GCM intent as the system would, tap fires a
 * notification's PendingIntent, setPush does what the settings switch does, and device reads what
 * the backend recorded for this app's acid. Before each test the SDK's static current installation
 * is cleared and the GCM send permission granted, so no installation carries over from an earlier
 * test.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.PowerManager;

import com.calralix.cloud.mb.NCMBInstallation;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import backend.Device;
import backend.PushHandlers;
import jp.ralravex.appcapsule.sdk.CapsuleApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

/** GCM push, the mobile backend's push, geo-push: from the launcher on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /** The registration id the GCM stand-in gives this app for the config's sender id. */
    static final String TOKEN = "jp.ralravex.appcapsule:100000000001";

    @Before
    public void freshProcess() throws Exception {
        // The SDK keeps its current installation in memory for the process; each test is a new one.
        Field current = NCMBInstallation.class.getDeclaredField("currentInstallation");
        // The field is private and static, so it is opened by reflection and set with a null
        // target.
        current.setAccessible(true);
        current.set(null, null);
        // deliver sends its broadcast with this permission, so the app must hold it for its
        // receiver to get the message.
        shadowOf(AppRunner.app()).grantPermissions("com.google.android.c2dm.permission.SEND");
    }

    /** A GCM message as Google's services broadcast it to the app, and the services it starts. */
    static void deliver(AppRunner run, String... extras) throws Exception {
        // The action and the package category are those of a GCM message, so the app's receiver
        // matches the intent.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(AppRunner.app().getPackageName());
        // Extras come as key, value pairs: deliver(run, "push_id", "301") puts push_id=301; an odd
        // count would throw at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            push.putExtra(extras[i], extras[i + 1]);
        }
        AppRunner.app().sendBroadcast(push, "com.google.android.c2dm.permission.SEND");
        // Idling the main looper delivers the broadcast; runServices then runs the services the
        // receiver started, where the notification is built.
        shadowOf(Looper.getMainLooper()).idle();
        run.runServices();
    }

    static List<Notification> notifications() {
        return shadowOf((NotificationManager) AppRunner.app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    /** Taps the notification: its intent opens the splash, which lands on the push's page. */
    static ContentActivity tap(AppRunner run, Notification n) throws Exception {
        // contentIntent is the PendingIntent the notification fires on a tap; send() starts it as
        // the system would.
        n.contentIntent.send();
        return run.waitForActivity(ContentActivity.class, 20000);
    }

    /** What the push switch of the settings does: the flag, then UPDATE_GCM (off: the id is dropped). */
    static void setPush(AppRunner run, boolean on) throws Exception {
        AppRunner.prefs().edit().putBoolean("IS_PUSH_ENABLE", on).commit();
        AppRunner.app().sendBroadcast(new Intent(AppRunner.app().getPackageName() + ".UPDATE_GCM"));
        // With on true the condition is always false, so it waits the full 300 ms; with on false
        // it returns once registration_id is empty, within 2000 ms.
        run.waitFor(() -> !on && AppRunner.prefs().getString("registration_id", "").isEmpty(), on ? 300 : 2000);
    }

    static Device device(AppRunner run) {
        // The backend keys devices by the acid the app stored; before one is stored, the empty
        // string is looked up.
        return run.backend.getHandlers().device(AppRunner.prefs().getString("acid", ""));
    }

    static int count(List<String> calls, String call) {
        // Counts exact matches in the backend's call log, e.g. two api:entry_device_token entries
        // give 2.
        return Collections.frequency(calls, call);
    }

    static Location at(double lat, double lng) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    /**
     * Home registers the GCM token once (again only after the push switch goes off and on); a
     * push shows one notification, whose tap reports it (api/open_push) and opens its page.
     */
    @Test
    public void gcmPushRegistersTokenAndItsTapOpensItsPage() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        run.waitForActivity(HomeActivity.class, 20000);
        // Home's start must register the token that GCM gives for the configured sender id.
        assertTrue(run.waitFor(() -> TOKEN.equals(device(run).deviceToken), 5000));

        setPush(run, true);
        // Turning push on again with an unchanged token must not send it again, so the count stays
        // 1.
        assertEquals("the same token is not sent again", 1, count(run.backend.getHandlers().calls(), "api:entry_device_token"));
        // Off drops registration_id, so the next on registers anew and the count reaches 2.
        setPush(run, false);
        setPush(run, true);
        assertTrue(run.waitFor(() -> count(run.backend.getHandlers().calls(), "api:entry_device_token") == 2, 5000));

        deliver(run, "push_id", "301", "title", "新しいお知らせ", "message", "春の新商品のお知らせです。");
        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertEquals("新しいお知らせ", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("春の新商品のお知らせです。", n.extras.getString(Notification.EXTRA_TEXT));

        ContentActivity page = tap(run, n);
        assertEquals("11001001", page.getIntent().getStringExtra("pageId"));
        // The tap reported exactly one open, for push 301.
        assertEquals(List.of("301"), device(run).openedPushes);

        // the device turns: the home the push opened is made anew, and does not open the page again
        long pages = run.started.stream().filter(a -> a instanceof ContentActivity).count();
        // The Home started just before the push's page is the one that opened it; recreating it
        // replays its creation with saved state.
        Activity home = run.started.get(run.started.indexOf(page) - 1);
        assertTrue(home instanceof HomeActivity);
        run.recreate(home);
        assertEquals(pages, run.started.stream().filter(a -> a instanceof ContentActivity).count());
    }

    /**
     * The start saves the mobile backend's installation with the registration id; the old
     * installation is removed once (its keys set, the flag reset: a sync deletes it, the next one
     * sets the flag, later ones leave it). A mobile-backend push shows once and lands by objectId.
     */
    @Test
    public void mobileBackendInstallationIsSavedRemovedOnceAndItsPushLands() throws Exception {
        AppRunner run = new AppRunner();
        // The wrapper exposes the mobile backend's installations and request log from the same
        // handlers.
        PushHandlers mb = PushHandlers.of(run.backend.getHandlers());
        run.launch();
        run.waitForActivity(HomeActivity.class, 20000);
        assertTrue(run.waitFor(() -> mb.installations.size() == 1, 5000));
        String id = mb.installations.keySet().iterator().next();
        assertEquals(TOKEN, PushHandlers.text(mb.installations.get(id), "deviceToken"));
        // The SDK's current installation must carry the objectId the backend assigned.
        assertEquals(id, NCMBInstallation.getCurrentInstallation().getObjectId());

        ((CapsuleApplication) AppRunner.app()).getConfig().setNiftyAppKey("niftyapp0001");
        ((CapsuleApplication) AppRunner.app()).getConfig().setNiftyClientKey("niftyclient0001");
        // With both keys set and the flag false, the next sync removes the old installation.
        AppRunner.prefs().edit().putBoolean("isRemovedNiftyRegId", false).commit();
        // The first sync deletes it but leaves the flag false, the second sets the flag, the third
        // does nothing, so exactly one DELETE for this id is logged.
        setPush(run, true);
        assertTrue(mb.installations.isEmpty());
        assertFalse(AppRunner.prefs().getBoolean("isRemovedNiftyRegId", false));
        setPush(run, true);
        assertTrue(AppRunner.prefs().getBoolean("isRemovedNiftyRegId", false));
        setPush(run, true);
        assertEquals(1, count(mb.mbCalls, "DELETE /2013-09-01/installations/" + id));

        // This push carries its id under the mobile backend's own key instead of push_id; its open
        // is then recorded as 302.
        deliver(run, "com.calralix.PushId", "nc0000000302", "title", "クーポン配信中", "message", "期間限定クーポンを配信しました。");
        assertEquals("one push, one notification", 1, notifications().size());
        ContentActivity page = tap(run, notifications().get(0));
        assertEquals("11002001", page.getIntent().getStringExtra("pageId"));
        assertEquals(List.of("302"), device(run).openedPushes);
    }

    /**
     * Home registers the running geo-push areas (not the expired one) and reports them; entering
     * one shows its notification, whose tap lands on its page (notification/get_landing).
     */
    @Test
    public void geoPushAreasAreRegisteredAndEnteringOneLandsOnItsPage() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        run.waitForActivity(HomeActivity.class, 20000);
        // Only the running areas 501 and 502 are registered; the expired area must be missing.
        assertTrue(run.waitFor(() -> device(run).geofences.equals(Set.of("501", "502")), 5000));

        // An enter transition at these coordinates is sent; runServices then runs the service that
        // builds the notification.
        LocationServices.GeofencingApi.sendTransition(AppRunner.app(), at(35.6813, 139.7670), Geofence.GEOFENCE_TRANSITION_ENTER);
        run.runServices();
        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertEquals("駅前店", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("駅前店の近くに来ました。本日のお知らせをご覧ください。", n.extras.getString(Notification.EXTRA_TEXT));

        ContentActivity page = tap(run, n);
        assertEquals("11001001", page.getIntent().getStringExtra("pageId"));
        // A geo-push tap looks up its page through notification/get_landing.
        assertTrue(run.backend.getHandlers().calls().contains("notification/get_landing"));
        // The open is reported under the area's id, 501.
        assertEquals(List.of("501"), device(run).openedPushes);
    }

    /** With push and geo-push switched off, a push and a transition show nothing; the wake lock is let go. */
    @Test
    public void switchedOffPushAndGeoPushShowNothing() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        run.waitForActivity(HomeActivity.class, 20000);
        // Both registrations must be done first, so that switching off below has something to
        // switch off.
        assertTrue(run.waitFor(() -> device(run).geofences.size() == 2 && !device(run).deviceToken.isEmpty(), 5000));

        setPush(run, false);
        // Geo-push is switched by this flag alone; no broadcast goes with it.
        AppRunner.prefs().edit().putBoolean("IS_GEOPUSH_ENABLE", false).commit();
        deliver(run, "push_id", "301", "title", "新しいお知らせ", "message", "春の新商品のお知らせです。");
        // The wakeful receiver took a wake lock to start its service; even when push is off and
        // nothing is shown, the lock must be released.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertFalse("the wakeful receiver's lock is released", lock.isHeld());
        LocationServices.GeofencingApi.sendTransition(AppRunner.app(), at(35.6813, 139.7670), Geofence.GEOFENCE_TRANSITION_ENTER);
        run.runServices();
        // Neither the push nor the transition may leave a notification.
        assertTrue(notifications().isEmpty());
    }
}
