/*
 * Per-manager map from region identifier to RangeInfo, stored as one value of RangeInfoPool.
 */
package jp.selnerex.android.ble.beacon;

import java.util.HashMap;

class BeaconLocationManager$Agent$RangeInfoPoolInternal extends HashMap {


    final BeaconLocationManager$Agent agent;

    BeaconLocationManager$Agent$RangeInfoPoolInternal(BeaconLocationManager$Agent agent) {
        this.agent = agent;
    }

}
