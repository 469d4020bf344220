/*
 * Tracks one monitored or state-requested region: its region, its state, its expiry time and a
 * pending callback code. update applies one packet and refresh applies a sweep. Both return true
 * only on a state change and leave the callback to send in mReservedCallback (2 determined, 3
 * entered, 4 exited, 0 none) until the handler resets it.
 */
package jp.selnerex.android.ble.beacon;

class BeaconLocationManager$Agent$MonitorInfo extends BeaconId {

    private static final int CALLBACK_MON_DETERMINED = 2;
    private static final int CALLBACK_MON_ENTERED = 3;
    private static final int CALLBACK_MON_EXITED = 4;
    final BeaconRegion mRegion;
    /**
     * Elapsed-realtime ms after which the region may turn Outside. It starts at creation time plus
     * 3000 and is pushed to at least 10000 ms after each sighting.
     */
    long mExpirationTime;
    BeaconRegion.RegionState mRegionState = BeaconRegion.RegionState.Unknown;
    int mReservedCallback = 0;

    public BeaconLocationManager$Agent$MonitorInfo(final BeaconRegion region) {
        super(region.getUuid(), region.getMajor(), region.getMinor());

        mRegion = region;
        mExpirationTime = SdkConfig.elapsedRealtime() + 3000L;
    }

    /**
     * Example: an info created at 1000 has expiry 4000. A sweep at 2000 sees the beacon while the
     * state is Outside with notify-on-entry set, so expiry becomes 12000, the callback is 3 and
     * the state is Inside. A sweep at 12000 without the beacon turns it Outside, with callback 4
     * if notify-on-exit is set and 2 otherwise. An Unknown region gets 2 on either change.
     */
    boolean refresh(final long now, final boolean foundBeacon) {
        if (foundBeacon) {
            mExpirationTime = Math.max(mExpirationTime, now + 10000L);
            if (mRegionState != BeaconRegion.RegionState.Inside) {
                if (mRegionState == BeaconRegion.RegionState.Outside && mRegion.getNotifyOnEntry()) {
                    mReservedCallback = 3;
                } else {
                    mReservedCallback = 2;
                }
                mRegionState = BeaconRegion.RegionState.Inside;
                return true;
            }
        } else {
            if (mExpirationTime <= now) {
                if (mRegionState != BeaconRegion.RegionState.Outside) {
                    if (mRegionState == BeaconRegion.RegionState.Inside && mRegion.getNotifyOnExit()) {
                        mReservedCallback = 4;
                    } else {
                        mReservedCallback = 2;
                    }
                    mRegionState = BeaconRegion.RegionState.Outside;
                    return true;
                }
            }
        }

        return false;
    }

    void resetReservedCallback() {
        mReservedCallback = 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * A packet matters only while the state is not Inside; once Inside, the expiry is extended by
     * refresh, not here. The new expiry counts from the packet's scan time.
     */
    boolean update(final ParsedBeaconData data) {
        if (mRegionState != BeaconRegion.RegionState.Inside && covers(data)) {
            if (mRegionState == BeaconRegion.RegionState.Outside && mRegion.getNotifyOnEntry()) {
                mReservedCallback = 3;
            } else {
                mReservedCallback = 2;
            }

            mRegionState = BeaconRegion.RegionState.Inside;
            mExpirationTime = Math.max(mExpirationTime, data.getScanTime() + 10000L);
            return true;
        }

        return false;
    }
} // class MonitorInfo
