/*
 * Keeps one Bluetooth LE scan running for as long as at least one beacon id is asked for, and
 * keeps a list of the beacons heard that match those ids. The scan callback parses each packet,
 * drops those the filter rejects, merges the rest into the list and hands each to the callback.
 * Once the first id starts the scan, a receiver and a self-rescheduling sweeper run on the given
 * handler. The sweeper drops stale beacons and calls sweep, and screen events switch background
 * mode, which changes both the expiry and the proximity timeout. Removing the last id stops the
 * scan, the receiver and the sweeper together, so the next startScan starts all three again.
 */
package jp.selnerex.android.ble.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs the Bluetooth LE scan for the agent. The ids asked for are kept in a scan filter, and the
 * beacons heard that pass it are kept until not heard for the expiration time; every sweep
 * interval, on the agent's handler, the expired ones are dropped and the agent is asked to sweep.
 */
class ScanWorker {
    private static final String LOG_TAG = DebugUtils.LOG_TAG;
    private static final String LOG_NAME = ScanWorker.class.getSimpleName() + ".";

    private final Context mContext;
    private final IScanCallback mCallback;
    private final Handler mHandler;
    private final ScanFilter mFilter = new ScanFilter();
    /**
     * The ParsedBeaconData heard and not yet expired. Locked on itself, because the scan callback
     * runs on a binder thread.
     */
    private final ArrayList mBeacons = new ArrayList();
    /**
     * Set while the scan runs; start and stop are called on the handler thread only.
     */
    private BluetoothAdapter mAdapter;
    private boolean mBackgroundMode = false;

    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // A packet that cannot be parsed or that matches no id asked for is dropped before the
            // list is touched.
            final ParsedBeaconData data = ParsedBeaconData.parse(device, rssi, scanRecord);
            if (data == null || !mFilter.matches(data)) return;

            // A beacon heard again keeps its entry, so its RSSI history grows.
            synchronized (mBeacons) {
                // indexOf relies on ParsedBeaconData's equality, so equality decides when two
                // packets count as the same beacon.
                final int index = mBeacons.indexOf(data);
                if (index < 0) {
                    mBeacons.add(data);
                } else {
                    ((ParsedBeaconData) mBeacons.get(index)).update(data);
                }
            }
            // Runs outside the lock and passes the new packet, not the merged entry that stays in
            // the list.
            mCallback.update(data);
        }
    };

    private final Runnable mSweeper = new Runnable() {
        public void run() {
            // Entries whose last scan time is at or before this cutoff are dropped. For example,
            // with a 10 s expiry at elapsed time 50000, an entry last heard at 40000 goes and one
            // heard at 40001 stays.
            final long expired = SdkConfig.elapsedRealtime() - SdkConfig.BEACON_EXPIRED_TIME(mBackgroundMode);
            synchronized (mBeacons) {
                for (final Iterator ite = mBeacons.iterator(); ite.hasNext();) {
                    if (((ParsedBeaconData) ite.next()).getScanTime() <= expired) ite.remove();
                }
            }
            mCallback.sweep();
            // Reposts itself, so it runs until stopScan removes it from the handler.
            mHandler.postDelayed(this, SdkConfig.BEACON_SWEEP_INTERVAL);
        }
    };

    /**
     * Runs on the handler. The screen turning off puts the worker in background mode; Bluetooth
     * going off fails every region.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // Returning to the screen restores the foreground timeouts used by the sweeper and
                // by getBeacons.
                mBackgroundMode = false;
                mCallback.notifyOnDisplay();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mBackgroundMode = true;
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The default of STATE_ON means an intent without the extra is never taken as
                // Bluetooth going off.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
                if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) {
                    // Both the turning-off and the off state report, so one shutdown can give two
                    // errors. The scan itself is left as it is here.
                    mCallback.notifyError(null, BeaconLocationManager.Error.ERROR_BLUETOOTH_OFF);
                }
            }
        }
    };

    ScanWorker(final Context context, final IScanCallback callback, final Handler handler) {
        mContext = context;
        mCallback = callback;
        mHandler = handler;
    }

    /**
     * Returns 0 once the id is in the filter and the scan runs, else a BeaconLocationManager.Error
     * code.
     */
    int startScan(final BeaconId beacon) {
        // The adapter is checked before the id goes into the filter, so both error returns leave
        // the filter unchanged.
        final BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = (manager != null ? manager.getAdapter() : null);
        if (adapter == null) return BeaconLocationManager.Error.ERROR_OTHER;
        if (!adapter.isEnabled()) return BeaconLocationManager.Error.ERROR_BLUETOOTH_OFF;

        mFilter.add(beacon);
        // mAdapter is null exactly when no scan runs, so only the first id starts the scan, the
        // receiver and the sweeper. Later ids only widen the filter of the running scan.
        if (mAdapter == null) {
            // The filter was empty, so only this id is taken back when the scan does not start.
            if (!adapter.startLeScan(mLeScanCallback)) {
                if (DebugUtils.ERROR_LOG) {
                    Log.w(LOG_TAG, LOG_NAME + "startScan(" + beacon + ") - startLeScan failed");
                }
                synchronized (mFilter) {
                    mFilter.remove(beacon);
                }
                return BeaconLocationManager.Error.ERROR_OTHER;
            }
            // Set only after startLeScan succeeds, so a failed start leaves the worker idle and
            // the next call tries again.
            mAdapter = adapter;

            final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            // Passing the handler makes onReceive run on the handler thread, the same thread as
            // the sweeper.
            mContext.registerReceiver(mReceiver, filter, null, mHandler);
            // The first sweep comes one interval after the scan starts, not at once.
            mHandler.postDelayed(mSweeper, SdkConfig.BEACON_SWEEP_INTERVAL);
        }
        return 0;
    }

    /**
     * Drops the id from the filter, and the beacons it alone let in; the scan stops with the last
     * id.
     */
    void stopScan(final BeaconId beacon) {
        synchronized (mFilter) {
            // The id is removed first, so the cleanup below tests beacons against the ids that
            // remain.
            mFilter.remove(beacon);
        }
        synchronized (mBeacons) {
            for (final Iterator ite = mBeacons.iterator(); ite.hasNext();) {
                // For example, with ids A and B in the filter, stopping A drops a beacon that
                // matched only A and keeps one that also matches B.
                if (!mFilter.matches((ParsedBeaconData) ite.next())) ite.remove();
            }
        }

        // Only the last id stops the scan. The adapter reference is cleared, the receiver
        // unregistered and the sweeper cancelled together, so startScan can start all three again.
        if (mFilter.isEmpty() && mAdapter != null) {
            mAdapter.stopLeScan(mLeScanCallback);
            mAdapter = null;
            mContext.unregisterReceiver(mReceiver);
            mHandler.removeCallbacks(mSweeper);
        }
    }

    /**
     * Whether a beacon in the region is held; with null, whether any beacon is held.
     */
    boolean hasBeacon(final BeaconId region) {
        synchronized (mBeacons) {
            // A null region answers for the whole list, without calling isOneOf.
            if (region == null) return !mBeacons.isEmpty();

            for (final Iterator ite = mBeacons.iterator(); ite.hasNext();) {
                if (((ParsedBeaconData) ite.next()).isOneOf(region)) return true;
            }
        }
        return false;
    }

    /**
     * The beacons held in the region, never null. One not heard for the proximity timeout is given
     * as Unknown with an unknown (-1) accuracy.
     */
    ArrayList getBeacons(final BeaconId region) {
        final ArrayList beacons = new ArrayList();
        // Background mode selects the timeout, so the same beacon can be reported as near on
        // screen and as unknown once the screen is off.
        final long unheard = SdkConfig.elapsedRealtime() - SdkConfig.BEACON_PROXIMITY_TIMEOUT(mBackgroundMode);
        synchronized (mBeacons) {
            for (final Iterator ite = mBeacons.iterator(); ite.hasNext();) {
                final ParsedBeaconData data = (ParsedBeaconData) ite.next();
                if (!data.isOneOf(region)) continue;

                // The comparison is strict, so a beacon heard exactly at the cutoff keeps its
                // proximity and accuracy.
                if (data.getScanTime() < unheard) {
                    // A new Beacon is built on each call, so the returned list and its items are
                    // the caller's own.
                    beacons.add(new Beacon(data, Beacon.Proximity.Unknown, -1));
                } else {
                    beacons.add(new Beacon(data, data.getProximity(), data.getAccuracy()));
                }
            }
        }
        return beacons;
    }
}
