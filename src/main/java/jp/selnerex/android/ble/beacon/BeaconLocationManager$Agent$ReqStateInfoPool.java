/*
 * List of pending one-shot state requests, each one a MonitorInfo, with synchronized access.
 */
package jp.selnerex.android.ble.beacon;

import java.util.ArrayList;

class BeaconLocationManager$Agent$ReqStateInfoPool extends ArrayList {
    final BeaconLocationManager$Agent agent;

    BeaconLocationManager$Agent$ReqStateInfoPool(BeaconLocationManager$Agent agent) {
        this.agent = agent;
    }

    synchronized boolean addRequestingInfo(final BeaconLocationManager$Agent$MonitorInfo info) {
        return add(info);
    }

    /**
     * Applies the packet to every pending request. Requests that it moves to Inside are removed
     * from the list and returned for the handler to answer. Returns null when none match or the
     * list is empty.
     */
    synchronized ArrayList pickupInfos(final ParsedBeaconData data) {
        if (isEmpty()) return null;

        ArrayList<BeaconLocationManager$Agent$MonitorInfo> list = null;
        for (final BeaconLocationManager$Agent$MonitorInfo info : (Iterable<BeaconLocationManager$Agent$MonitorInfo>) this) {
            if (info.update(data)) {
                if (list == null) list = new ArrayList();
                list.add(info);
            }
        }

        if (list != null) removeAll(list);
        return list;
    }

    synchronized boolean removeRequestingInfo(final BeaconLocationManager$Agent$MonitorInfo info) {
        return remove(info);
    }

} // class ReqStateInfoPool
