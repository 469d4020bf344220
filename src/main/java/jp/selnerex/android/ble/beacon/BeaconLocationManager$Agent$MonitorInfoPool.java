/*
 * Map from region identifier to MonitorInfo, shared by all managers, with every method
 * synchronized on the pool. refresh and updateMonitoredRegion apply a sweep or a packet to every
 * entry. They return the entries whose state changed, or null if none changed. They also store in
 * mNextExpirationTime the earliest expiry still in the future, which the handler uses to time the
 * next sweep.
 */
package jp.selnerex.android.ble.beacon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class BeaconLocationManager$Agent$MonitorInfoPool extends HashMap {
    final BeaconLocationManager$Agent agent;

    /**
     * Long.MAX_VALUE means no future expiry. It is left unchanged when the pool is empty, because
     * both scans return early in that case.
     */
    long mNextExpirationTime = Long.MAX_VALUE;

    BeaconLocationManager$Agent$MonitorInfoPool(BeaconLocationManager$Agent agent) {
        this.agent = agent;
    }

    synchronized boolean containsIdentifier(final String identifier) {
        return containsKey(identifier);
    }

    synchronized BeaconLocationManager$Agent$MonitorInfo getMonitorInfo(final String identifier) {
        return (BeaconLocationManager$Agent$MonitorInfo)get(identifier);
    }

    synchronized List getMonitorInfoList() {
        return new ArrayList(values());
    }

    /**
     * Replacing an existing identifier returns the displaced info as a second element, so the
     * agent can stop its scan if the filter differs.
     */
    synchronized BeaconLocationManager$Agent$MonitorInfo[] putMonitoredRegion(final BeaconRegion region) {
        final BeaconLocationManager$Agent$MonitorInfo value = new BeaconLocationManager$Agent$MonitorInfo(region);
        final BeaconLocationManager$Agent$MonitorInfo old = (BeaconLocationManager$Agent$MonitorInfo)agent.mMonitorInfos.put(region.getIdentifier(), value);
        if (old == null)
            return new BeaconLocationManager$Agent$MonitorInfo[]{value};
        return new BeaconLocationManager$Agent$MonitorInfo[]{value, old};
    }

    synchronized ArrayList refresh(final long now) {
        if (isEmpty()) return null;

        ArrayList<BeaconLocationManager$Agent$MonitorInfo> rets = null;
        long nextExpirationTime = Long.MAX_VALUE;
        for (final Iterator ite = values().iterator(); ite.hasNext();) {
            final BeaconLocationManager$Agent$MonitorInfo data = (BeaconLocationManager$Agent$MonitorInfo)ite.next();
            // Each info is refreshed with whether the worker currently sees a matching beacon.
            // Expiry example: at now 5000 with expiries 4000, 8000 and 12000, 4000 has already
            // passed and is skipped, so mNextExpirationTime becomes 8000.
            if (data.refresh(now, agent.mWorker.hasBeacon(data))) {
                if (rets == null) rets = new ArrayList();
                rets.add(data);
            }

            // find next expiration time
            nextExpirationTime = (now < data.mExpirationTime && data.mExpirationTime < nextExpirationTime)
                    ? data.mExpirationTime : nextExpirationTime;
        }

        // save next expiration time
        mNextExpirationTime = nextExpirationTime;

        return rets;
    }

    synchronized BeaconLocationManager$Agent$MonitorInfo removeIdentifier(final String identifier) {
        return (BeaconLocationManager$Agent$MonitorInfo)remove(identifier);
    }

    synchronized ArrayList updateMonitoredRegion(final ParsedBeaconData packet) {
        if (isEmpty()) return null;

        ArrayList<BeaconLocationManager$Agent$MonitorInfo> rets = null;
        // Uses the current time, not the packet's scan time, to decide which expiries are still in
        // the future.
        final long now = SdkConfig.elapsedRealtime();
        long nextExpirationTime = Long.MAX_VALUE;
        for (final Iterator ite = values().iterator(); ite.hasNext();) {
            final BeaconLocationManager$Agent$MonitorInfo data = (BeaconLocationManager$Agent$MonitorInfo)ite.next();
            if (data.update(packet)) {
                if (rets == null) rets = new ArrayList();
                rets.add(data);
            }

            // find next expiration time
            nextExpirationTime = (now < data.mExpirationTime && data.mExpirationTime < nextExpirationTime)
                    ? data.mExpirationTime : nextExpirationTime;
        }

        // save next expiration time
        mNextExpirationTime = nextExpirationTime;

        return rets;
    }

}
