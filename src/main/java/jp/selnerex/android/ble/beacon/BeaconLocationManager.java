/*
 * Public entry point. Each instance passes monitoring, ranging and state requests to one
 * process-wide agent, which is created on first use with the application context. Monitoring is
 * shared: regions started by any instance are reported to every instance that has a listener, and
 * getMonitoredRegions lists them all. Ranging is tracked per instance. A listener that throws is
 * logged and does not stop delivery to the others, and clearing the last listener stops all
 * monitoring.
 */
package jp.selnerex.android.ble.beacon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Set;

public final class BeaconLocationManager {

    private static final String LOG_TAG = "BeaconSdk";
    private static final boolean DEBUG = false;
    private static final boolean VERBOSE = false;

    /**
     * Single agent for all instances, created lazily under the class lock in getAgent.
     */
    private static BeaconLocationManager$Agent sAgent;
    private static final long REGION_REQUEST_STATE_TIMEOUT = 3000L; // 3[sec]
    private static final long MONITORING_EXPIRATION_TIMEOUT = 10000L; // 10[sec]

    private static final String sLOG_NAME = BeaconLocationManager.class.getSimpleName() + ".-.";
    private static int sId = 0;
    /**
     * Sequence number used only in LOG_NAME and mString; each constructor increments sId.
     */
    private final int mId = ++sId;
    private final String LOG_NAME = BeaconLocationManager.class.getSimpleName() + "." + mId + ".";
    private final String mString = super.toString() + "[" + mId + "]";

    private BeaconLocationManager$Agent mAgent;
    /**
     * Read on the handler thread for every callback. A null value skips callbacks for this
     * instance.
     */
    BeaconLocationListener mListener;

    /**
     * Throws RuntimeException when the device lacks the Bluetooth LE system feature.
     */
    public BeaconLocationManager(final Context context) {
        if (!isBluetoothLeAvailable(context)) {
            throw new RuntimeException("Bluetooth LE not available");
        }

        mAgent = getAgent(context.getApplicationContext());
    }

    /**
     * Reports a ranging failure to this instance's listener, if it has one, and logs any exception
     * the listener throws.
     */
    final void failedRanging(final BeaconRegion region, final BeaconLocationManager.Error e) {
        final BeaconLocationListener listener = mListener;
        if (listener != null) {
            try {
                listener.failedRangingBeaconsInRegion(this, region, e);
            } catch(final Exception ex) {
                if (DebugUtils.ERROR_LOG) {
                    Log.e(LOG_TAG, LOG_NAME + "- caught " + ex, ex);
                }
            }
        }
    }

    private static synchronized BeaconLocationManager$Agent getAgent(final Context context) {
        if (sAgent == null) sAgent = new BeaconLocationManager$Agent(context);
        return sAgent;
    }

    /**
     * Checks PackageManager.FEATURE_BLUETOOTH_LE through the context's PackageManager.
     */
    private static boolean isBluetoothLeAvailable(final Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isRangingAvailable(final Context context) {
        return isBluetoothLeAvailable(context);
    }

    public static boolean isRegionMonitoringAvailable(final Context context) {
        return isBluetoothLeAvailable(context);
    }

    /**
     * Returns false only when the listener throws, and logs the exception.
     */
    final boolean notifyRangeBeaconsInRegion(
            final BeaconLocationListener listener,
            final ArrayList beacons,
            final BeaconRegion region
    ) {
        try {
            listener.notifyRangeBeaconsInRegion(this, beacons, region);
            return true;
        } catch (final Exception e) {
            if (DebugUtils.ERROR_LOG) {
                Log.e(LOG_TAG, LOG_NAME + "- caught " + e, e);
            }
            return false;
        }
    }

    /**
     * Clears the listener and asks the agent to sweep. Collected managers are then dropped from
     * the listening list, and their ranging is stopped once their weak refs reach the reference
     * queues.
     */
    @Override
    protected void finalize() throws Throwable {
        mListener = null;

        if (mAgent != null) {
            mAgent.sweepManager();
            mAgent = null;
        }

        super.finalize();
    }

    public Set getMonitoredRegions() {
        return mAgent.getMonitoredRegions();
    }

    public Set getRangedRegions() {
        return mAgent.getRangedRegions(this);
    }

    /**
     * Regions are cloned before they go to the agent, here and in the two start methods, so later
     * changes by the caller do not affect stored requests.
     */
    public void requestStateForRegion(final BeaconRegion rawRegion) {
        final BeaconRegion region = (BeaconRegion)rawRegion.clone();
        mAgent.requestState(this, region);
    }

    /**
     * A non-null listener adds this instance to the agent's listening list. null removes it, and
     * removing the last one stops monitoring for every region.
     */
    public void setListener(final BeaconLocationListener listener) {
        mListener = listener;
        mAgent.setListeningManagers(this, listener != null);
    }

    public void startMonitoringForRegion(final BeaconRegion rawRegion) {
        final BeaconRegion region = (BeaconRegion)rawRegion.clone();
        mAgent.startMonitor(region);
    }

    public void startRangingBeaconsInRegion(final BeaconRegion rawRegion) {
        final BeaconRegion region = (BeaconRegion)rawRegion.clone();
        mAgent.startRange(this, region);
    }

    /**
     * Stops the region for all instances, because monitoring is shared; the region is matched by
     * identifier.
     */
    public void stopMonitoringForRegion(final BeaconRegion region) {
        mAgent.stopMonitor(region);
    }

    public void stopRangingBeaconsInRegion(final BeaconRegion region) {
        mAgent.stopRange(this, region);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public static class Config
    {

        Config()
        {
        }

        public static void setLogEnabled(final boolean enabled)
        {
            DebugUtils.setEnabledMinimalLog(enabled);
        }
    }

    /**
     * Error codes passed to failure callbacks. A failed worker start passes its own nonzero code,
     * and -1 is used when the start threw.
     */
    public static class Error
    {

        public static final int ERROR_BLUETOOTH_OFF = -2;
        public static final int ERROR_OTHER = -1;
        public static final int ERROR_TIMEOUT = -3;
        private final int mCode;

        Error(final int code)
        {
            mCode = code;
        }

        public int getErrorCode()
        {
            return mCode;
        }
    }

}
