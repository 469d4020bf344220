/*
 * Runs the app's beacon flow end to end under Robolectric with a shadow Bluetooth adapter. Before
 * each test the library's process-wide agent is cleared and Bluetooth LE is made available and
 * switched on. Once the app registers its scan, heard feeds hand-built iBeacon records into that
 * scan callback. advance moves every looper and the real clock together, so the app's time-based
 * throttling sees the time pass. The tests then check the dialogs shown, the backend calls counted
 * and the settings saved.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import backend.PushHandlers;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.selnerex.android.ble.beacon.BeaconLocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Beacons: ranging from Home, the beacon service's stamp and coupon dialogs. */
@RunWith(RobolectricTestRunner.class)
public class BeaconTest {
    /** The app's beacon ids on the stand-in (app.properties beacon.uuid / beacon.major). */
    static final UUID APP_UUID = UUID.fromString("6E0B1A2C-3D4E-4F50-8A6B-7C8D9E0F1A2B");
    /**
     * Paired with APP_UUID in every frame built here, so the app's filter takes the records.
     */
    static final int MAJOR = 100;
    /**
     * The shadow adapter of the test's application, fetched anew in each setup because every test
     * gets a new application.
     */
    BluetoothAdapter adapter;

    @Before
    public void bluetoothLe() throws Exception {
        // The library's agent lives as long as the process; each test is a new one.
        Field agent = BeaconLocationManager.class.getDeclaredField("sAgent");
        agent.setAccessible(true);
        // A static field is set with a null receiver; clearing it makes the first scan of this
        // test build a new agent.
        agent.set(null, null);
        // Declaring the feature makes the device report Bluetooth LE support, so the app takes its
        // beacon path.
        shadowOf(AppRunner.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = ((BluetoothManager) AppRunner.app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    /**
     * Lets time pass on every looper (the library's agent has its own) and, as much, on the
     * device's wall clock (the activity scans at most once in 3 s of it); the app's activities follow.
     */
    static void advance(AppRunner run, long ms) throws Exception {
        // Moves in steps of 100 ms; for example, advance(run, 500) runs five steps.
        for (long t = 0; t < ms; t += 100) {
            // The target is taken before the step's work, so the sleep only covers what remains,
            // and a step that took longer than 100 ms does not sleep.
            long step = System.currentTimeMillis() + 100;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // The other loopers, the library agent's included, run whatever has come due.
                shadowOf(looper).idle();
            }
            run.follow();
            Thread.sleep(Math.max(0, step - System.currentTimeMillis()));
        }
    }

    /** Hands the LE scan callback one advertising record of each of the app's beacons with these minors. */
    void heard(AppRunner run, int... minors) throws Exception {
        // Time passes first, so the app has started ranging before the callback is looked up.
        advance(run, 500);
        assertFalse("ranging", shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // Only the first registered callback is used; the assertion above fails when none was
        // registered.
        BluetoothAdapter.LeScanCallback scan = (BluetoothAdapter.LeScanCallback) shadowOf(adapter).getLeScanCallbacks().iterator().next();
        for (int minor : minors) {
            // Each minor gets its own device address: minor 1 gives 00:11:22:33:44:01. A minor
            // above 255 gives a three-digit last field.
            scan.onLeScan(adapter.getRemoteDevice(String.format("00:11:22:33:44:%02X", minor)), -59, iBeacon(APP_UUID, MAJOR, minor));
        }
        // Time passes afterwards so the agent's sweep and the app's reactions to the new beacons
        // can run.
        advance(run, 500);
    }

    /** An iBeacon frame: flags, then Apple's manufacturer data (UUID, major, minor, measured power -59). */
    static byte[] iBeacon(UUID uuid, int major, int minor) {
        // Only the first 30 bytes are written (3 of flags, 6 of header, 16 of UUID, 2 each of
        // major and minor, 1 of power); the rest of the 62 stay zero.
        ByteBuffer b = ByteBuffer.allocate(62);
        b.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        b.put((byte) 26).put((byte) 0xFF).put((byte) 0x4C).put((byte) 0x00).put((byte) 0x02).put((byte) 0x15);
        // ByteBuffer is big-endian by default, so the UUID is written most significant byte first.
        b.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        // The casts keep the low 16 bits, so major and minor are taken modulo 65536.
        b.putShort((short) major).putShort((short) minor).put((byte) -59);
        return b.array();
    }

    static Dialog waitForDialog(AppRunner run, Dialog other) throws Exception {
        // Passing the last dialog seen as other makes the wait skip it; with null any showing
        // dialog counts. It waits up to 10000 ms.
        assertTrue("a dialog; backend calls: " + run.backend.getHandlers().calls(), run.waitFor(() ->
                ShadowDialog.getLatestDialog() != other && ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().isShowing(), 10000));
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d, int id) {
        // Throws when the dialog has no TextView with this id.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static int count(AppRunner run, String call) {
        // Counts whole entries of the backend's call log that equal the given call exactly.
        return Collections.frequency(run.backend.getHandlers().calls(), call);
    }

    /**
     * Beacons of the app in range: the minors go to the beacon service, its stamp info gives a
     * stamp (the stamp-got dialog), then its coupons show in one dialog; back in range later, the
     * infos already shown are not shown again.
     */
    @Test
    public void beaconsInRangeShowTheirStampAndCouponsOnce() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        // Ranging starts from Home, so beacons are only fed once Home is on top.
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        heard(run, 1, 2);

        // Two beacons are heard, and one stamp dialog comes first.
        Dialog stamp = waitForDialog(run, null);
        assertEquals("+1", text(stamp, ViewIds.getStampCountTV));
        assertEquals("ご来店ありがとうございます。スタンプを1つ押しました。", text(stamp, ViewIds.confirmTV));
        // The backend holds exactly one stamp for this app's acid, the id saved in the settings.
        assertEquals(1, PushHandlers.of(run.backend.getHandlers()).beaconStamps.get(AppRunner.prefs().getString("acid", "")).size());
        // Closing the stamp dialog lets the coupon dialog follow it.
        stamp.findViewById(ViewIds.closeIB).performClick();

        Dialog coupons = waitForDialog(run, stamp);
        assertEquals("近くのお店のクーポンが届きました。", text(coupons, ViewIds.confirmTV));
        List<String> texts = AppRunner.texts(coupons.findViewById(ViewIds.contentLL), false);
        // Two coupons, three lines each, in the order the dialog lays them out.
        assertEquals(List.of("店内限定10%OFF", "レジでこの画面をご提示ください", "期限:2099/06/30まで",
                "ドリンク1杯無料", "お一人様1回限り", "期限:2099/06/30まで"), texts);
        coupons.findViewById(ViewIds.closeIB).performClick();
        assertEquals(1, count(run, "api.beacon-service.example api/check"));

        // Out of range (unheard past the proximity timeout, still listed as unknown), then heard
        // again: asked again, nothing shown.
        advance(run, 4000);
        // Beacons are fed again and again, for at most 8 s of real time, until the second check
        // reaches the backend.
        for (long end = System.currentTimeMillis() + 8000; count(run, "api.beacon-service.example api/check") < 2
                && System.currentTimeMillis() < end; ) {
            heard(run, 1, 2);
        }
        assertEquals(2, count(run, "api.beacon-service.example api/check"));
        // The condition is never true, so this only lets 1000 ms pass for any dialog that might
        // still come.
        run.waitFor(() -> false, 1000);
        // The coupon dialog is still the latest and is closed, so no new dialog was shown on the
        // second check.
        assertTrue(ShadowDialog.getLatestDialog() == coupons && !coupons.isShowing());
        assertEquals(1, count(run, "api.beacon-service.example api:stamp"));
        // Home is still the same instance on top, so nothing was opened over it.
        assertTrue(home == run.current());
    }

    /** Bluetooth off: Home asks to switch it on and ranges once it is; no Bluetooth LE: beacons are turned off. */
    @Test
    public void bluetoothOffAsksAndNoBluetoothLeTurnsBeaconsOff() throws Exception {
        // The adapter is switched off before the app starts, so Home finds Bluetooth off on its
        // first check.
        shadowOf(adapter).setEnabled(false);
        AppRunner run = new AppRunner();
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        AlertDialog ask = run.waitForDialog(5000);
        assertEquals(home.getString(StringRes.beacon_bluetooth_requtest), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The enable request names no activity of the app, so follow records it in outside instead
        // of running it.
        assertTrue(run.waitFor(() -> !run.outside.isEmpty(), 2000));
        Intent request = run.outside.get(run.outside.size() - 1);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        shadowOf(adapter).setEnabled(true);
        // The adapter is switched on before RESULT_OK is delivered, so Home finds Bluetooth on
        // when it handles the result.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
        heard(run, 2);
        Dialog coupons = waitForDialog(run, ask);
        // The next dialog after the request must carry the coupon text in its text1 view.
        assertEquals("ドリンク1杯無料", text(coupons, ViewIds.text1));

        home.finish();
        // follow drops the finished Home, so the next launch builds a new one.
        run.follow();
        shadowOf(AppRunner.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        run.launch();
        run.waitForActivity(HomeActivity.class, 20000);
        // The default is true, so the check only passes when the app has stored false.
        assertFalse(AppRunner.prefs().getBoolean("IS_BEACON_ENABLE", true));
    }
}
