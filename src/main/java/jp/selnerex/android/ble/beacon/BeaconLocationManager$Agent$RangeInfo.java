/*
 * One ranged region for one manager. It holds the weakly referenced owner and the latest sorted
 * beacon list, which RangeInfoPool.refresh replaces and sweepOnHandler delivers.
 */
package jp.selnerex.android.ble.beacon;

import java.util.ArrayList;

class BeaconLocationManager$Agent$RangeInfo extends BeaconId {

    ArrayList mBeacons;
    final BeaconRegion mRegion;
    final BeaconLocationManager$Agent$ManagerRef mMgrRef;

    BeaconLocationManager$Agent$RangeInfo(final BeaconLocationManager$Agent$ManagerRef mgrRef, final BeaconRegion region) {
        super(region.getUuid(), region.getMajor(), region.getMinor());

        mRegion = region;
        mMgrRef = mgrRef;
    }

    @Override
    public String toString() {
        return super.toString();
    }

} // class RangeInfo
