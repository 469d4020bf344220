/*
 * Exercises BeaconLocationManager ranging end to end against Robolectric's Bluetooth shadows.
 * setUp marks BLE as present and the adapter as enabled, then creates the manager with a
 * RecordingListener that keeps only the last ranged list, region and error. Each test starts
 * ranging, takes the one LE scan callback the manager registered on the shadow adapter, and plays
 * hand-built iBeacon scan records into it. Test time moves only through advance and idleAgent, so
 * each sweep's report reflects only the scans fed before the advance that runs it.
 */
package jp.selnerex.android.ble.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Ranging through BeaconLocationManager, the way the app's beacon job uses the library: scan
 * records handed to the LE scan callback come back as ranged beacons, and beacons no longer heard
 * turn Unknown and are swept. The library needs no app start, so a plain Application is enough.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeaconRangingTest {
    /**
     * Two fixed UUIDs. Only UUID_A is ever ranged; UUID_B serves as the out-of-region case.
     */
    private static final UUID UUID_A = UUID.fromString("e2c56db5-dffb-48d2-b060-d0f5a71096e0");
    private static final UUID UUID_B = UUID.fromString("74278bda-b644-4520-8f0c-720eaf059935");
    /**
     * Written into every record. The RSSI values passed to onLeScan are chosen relative to it.
     */
    private static final int MEASURED_POWER = -59;

    private BluetoothAdapter adapter;
    private BeaconLocationManager manager;
    private BeaconRegion region;
    /**
     * JUnit creates a new test instance for each test, so recorded results never carry over
     * between tests.
     */
    private final RecordingListener listener = new RecordingListener();

    @Before
    public void setUp() {
        final Application app = RuntimeEnvironment.getApplication();
        // Both are set before the manager is created, so the manager sees BLE present and the
        // adapter on from the start.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);

        manager = new BeaconLocationManager(app);
        manager.setListener(listener);
    }

    @After
    public void tearDown() {
        // A test that stops ranging itself nulls region, so the stop is not repeated here.
        // idleAgent then runs whatever the stop queued.
        if (region != null) manager.stopRangingBeaconsInRegion(region);
        idleAgent();
    }

    @Test
    public void scanRecordsInTheRegionAreRangedWithTheirIdsAndProximity() {
        // Region with UUID_A and major 1; the test later shows that major 2 falls outside it.
        region = new BeaconRegion(UUID_A, 1, "all");
        final BluetoothAdapter.LeScanCallback scan = startRanging(region);

        advance(500);
        // -59 at a measured power of -59 is Near, -45 is Immediate.
        scan.onLeScan(device(1), -59, iBeacon(UUID_A, 1, 7, 0));
        // A frame with a byte after the iBeacon data is still an iBeacon.
        scan.onLeScan(device(2), -45, iBeacon(UUID_A, 1, 65535, 1));
        // Another UUID and another major are outside the region.
        scan.onLeScan(device(3), -59, iBeacon(UUID_B, 1, 7, 0));
        scan.onLeScan(device(4), -59, iBeacon(UUID_A, 2, 7, 0));
        // Runs the sweep that reports the beacons heard during the last 500 ms.
        advance(500);

        // A raw ArrayList, as the listener interface passes it, so its elements are cast to Beacon
        // below.
        final ArrayList beacons = listener.lastRanged;
        assertNotNull("no ranging result after a sweep", beacons);
        assertEquals(2, beacons.size());
        // Nearest first.
        assertBeacon((Beacon) beacons.get(0), UUID_A, 1, 65535, Beacon.Proximity.Immediate);
        assertBeacon((Beacon) beacons.get(1), UUID_A, 1, 7, Beacon.Proximity.Near);
        // The listener must be given back a region equal to the one being ranged.
        assertEquals(region, listener.lastRegion);
        assertNull(listener.error);
    }

    @Test
    public void aBeaconNoLongerHeardTurnsUnknownAndIsSwept() {
        // Region with a UUID only, so a beacon with major 3 and minor 4 is still inside it.
        region = new BeaconRegion(UUID_A, "all");
        final BluetoothAdapter.LeScanCallback scan = startRanging(region);

        advance(500);
        // -70 is 11 below the measured power of -59, and the test expects that to read as Far.
        scan.onLeScan(device(1), -70, iBeacon(UUID_A, 3, 4, 0));
        advance(500);
        assertEquals(1, listener.lastRanged.size());
        assertBeacon((Beacon) listener.lastRanged.get(0), UUID_A, 3, 4, Beacon.Proximity.Far);

        // Unheard for more than the proximity timeout (1 s): still listed, proximity unknown.
        advance(1500);
        // The record arrived at 500 ms of test time. At this point the clock reads 2500 ms, so the
        // beacon has been unheard for 2 s, past the 1 s timeout but short of expiry.
        assertEquals(1, listener.lastRanged.size());
        assertBeacon((Beacon) listener.lastRanged.get(0), UUID_A, 3, 4, Beacon.Proximity.Unknown);

        // Unheard for the expiration time (10 s): swept, and the listener is told the list is empty.
        advance(9000);
        // The clock now reads 11500 ms, so the beacon has been unheard for 11 s, past the 10 s
        // expiry. The sweep then reports an empty list rather than reporting nothing.
        assertTrue(listener.lastRanged.isEmpty());

        // Stopping the last ranged region stops the LE scan.
        manager.stopRangingBeaconsInRegion(region);
        // Cleared so that tearDown does not stop the region a second time.
        region = null;
        // The stop is carried out through the loopers, so they must be drained before the shadow
        // adapter's callbacks are checked.
        idleAgent();
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertNull(listener.error);
    }

    /**
     * Starts ranging, drains the loopers so the start takes effect, and requires exactly one LE
     * scan callback. It returns that callback so the test can deliver scan results directly.
     */
    private BluetoothAdapter.LeScanCallback startRanging(final BeaconRegion region) {
        manager.startRangingBeaconsInRegion(region);
        idleAgent();
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
        return (BluetoothAdapter.LeScanCallback) shadowOf(adapter).getLeScanCallbacks().iterator().next();
    }

    private static void assertBeacon(final Beacon b, final UUID uuid, final int major, final int minor,
            final Beacon.Proximity proximity) {
        assertEquals(uuid, b.getUuid());
        assertEquals(major, b.getMajor());
        assertEquals(minor, b.getMinor());
        assertEquals(proximity, b.getProximity());
    }

    /** The agent runs on its own looper thread; this runs what is due on every looper. */
    private static void idleAgent() {
        // Each looper is drained once per call. Work that a later looper posts to an earlier one
        // waits until the next call.
        for (final Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    private static void advance(final long millis) {
        // idleFor moves the shared test clock, so tasks that fall due on other loopers are run by
        // the idleAgent that follows. This lets sweep timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        idleAgent();
    }

    private android.bluetooth.BluetoothDevice device(final int n) {
        // Each n gives a distinct address that differs only in its last byte, written as two hex
        // digits.
        return adapter.getRemoteDevice(String.format("00:11:22:33:44:%02X", n));
    }

    /**
     * A scan record: flags, then Apple's manufacturer data (company 0x004C, type 0x02, length 0x15,
     * UUID, major, minor, measured power) with extra bytes after it, then zero padding.
     */
    private static byte[] iBeacon(final UUID uuid, final int major, final int minor, final int extra) {
        // 62 bytes: 3 flag bytes, a length byte, 26 bytes of manufacturer data and the extra
        // bytes, with zeros for the rest.
        final ByteBuffer b = ByteBuffer.allocate(62);
        b.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        // The length counts the 0xFF byte, the two company bytes, the two type and length bytes,
        // 16 UUID bytes, 4 bytes for major and minor and 1 for power. That makes 26, plus any
        // extra bytes, so extra 1 gives 27.
        b.put((byte) (26 + extra)).put((byte) 0xFF).put((byte) 0x4C).put((byte) 0x00);
        b.put((byte) 0x02).put((byte) 0x15);
        b.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        // ByteBuffer writes big-endian, so major and minor go high byte first. The cast to short
        // keeps the low 16 bits, so 65535 is written as 0xFFFF.
        b.putShort((short) major).putShort((short) minor).put((byte) MEASURED_POWER);
        for (int i = 0; i < extra; i++) b.put((byte) 0x7F);
        return b.array();
    }

    /**
     * The fields are volatile because callbacks can arrive on the agent's looper thread while the
     * test thread reads them. The monitoring and enter/exit callbacks are ignored.
     */
    private static class RecordingListener implements BeaconLocationListener {
        volatile ArrayList lastRanged;
        volatile BeaconRegion lastRegion;
        volatile BeaconLocationManager.Error error;

        public void notifyRangeBeaconsInRegion(BeaconLocationManager m, ArrayList beacons, BeaconRegion r) {
            lastRanged = beacons;
            lastRegion = r;
        }

        /**
         * Both failure callbacks write the same field, so a null error at the end means neither
         * ranging nor monitoring failed.
         */
        public void failedRangingBeaconsInRegion(BeaconLocationManager m, BeaconRegion r, BeaconLocationManager.Error e) {
            error = e;
        }

        public void failedMonitoringForRegion(BeaconLocationManager m, BeaconRegion r, BeaconLocationManager.Error e) {
            error = e;
        }

        public void notifyDeterminedStateForRegion(BeaconLocationManager m, BeaconRegion.RegionState s, BeaconRegion r) {
        }

        public void notifyEnterRegion(BeaconLocationManager m, BeaconRegion r) {
        }

        public void notifyExitRegion(BeaconLocationManager m, BeaconRegion r) {
        }

        public void notifyStartedMonitoringForRegion(BeaconLocationManager m, BeaconRegion r) {
        }
    }
}
