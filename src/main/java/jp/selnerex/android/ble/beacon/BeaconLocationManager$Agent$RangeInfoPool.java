/*
 * Two-level map for ranging, so ranging is kept per manager. Each key is a ManagerRef and each
 * value a RangeInfoPoolInternal that maps region identifier to RangeInfo. Lookups by manager scan
 * the keys and compare the referent by identity, which costs one pass over all managers. Refs
 * created here are registered with mRemovedMgrsRan, and the handler drains that queue to stop
 * ranging for collected managers. All methods synchronize on the pool, which is the same lock the
 * agent takes when it reads the pool.
 */
package jp.selnerex.android.ble.beacon;

import android.util.Log;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class BeaconLocationManager$Agent$RangeInfoPool extends HashMap {

    final BeaconLocationManager$Agent agent;
    final ReferenceQueue mRemovedMgrsRan;

    BeaconLocationManager$Agent$RangeInfoPool(BeaconLocationManager$Agent agent) {
        this.agent = agent;

        mRemovedMgrsRan = new ReferenceQueue();
    }


    /**
     * Returns false when the owning manager was collected or the region is no longer in its map,
     * which lets the handler skip starts that were cancelled.
     */
    synchronized boolean containsInfo(final BeaconLocationManager$Agent$RangeInfo info) {
        if (info == null || info.mMgrRef.get() == null)
            return false;

        final BeaconLocationManager$Agent$RangeInfoPoolInternal infos = getRangeInfos((BeaconLocationManager)info.mMgrRef.get());
        return (infos != null && infos.containsKey(info.mRegion.getIdentifier()));
    }

    /**
     * Returns the key ref for manager, or null. A key whose referent was collected never matches a
     * live manager.
     */
    synchronized BeaconLocationManager$Agent$ManagerRef getManagerRef(final BeaconLocationManager manager) {
        try {
            for(final Iterator ite = keySet().iterator(); ite.hasNext();) {
                final BeaconLocationManager$Agent$ManagerRef mgr = (BeaconLocationManager$Agent$ManagerRef)ite.next();
                if (mgr.get() == manager) return mgr;
            }
        } catch(final Exception e) {
            if(DebugUtils.ERROR_LOG) {
                Log.w("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "RangeInfoPool.getManagerRef(" + manager + "): " + e);
            }
        }

        return null;
    }

    /**
     * Returns the inner maps, one per manager, not RangeInfo objects.
     */
    synchronized List getRangeInfoList() {
        return new ArrayList(values());
    }

    synchronized BeaconLocationManager$Agent$RangeInfoPoolInternal getRangeInfos(final BeaconLocationManager manager) {
        try {
            for(final Iterator ite = keySet().iterator(); ite.hasNext();) {
                final BeaconLocationManager$Agent$ManagerRef mgr = (BeaconLocationManager$Agent$ManagerRef)ite.next();
                if (mgr.get() == manager)
                    return (BeaconLocationManager$Agent$RangeInfoPoolInternal)get(mgr);
            }
        } catch(final Exception e) {
            if(DebugUtils.ERROR_LOG) {
                Log.w("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "RangeInfoPool.getRangeInfos(" + manager + "): " + e);
            }
        }

        return null;
    }

    /**
     * Every call wraps the manager in a new ManagerRef held by the new RangeInfo. That ref becomes
     * the outer key only when the manager had no inner map yet. Ranging the same identifier again
     * replaces the old info and returns it as the second element, so the agent can stop its scan.
     */
    synchronized BeaconLocationManager$Agent$RangeInfo[] putRangedRegion(final BeaconLocationManager manager, final BeaconRegion region) {
        final BeaconLocationManager$Agent$RangeInfo value = new BeaconLocationManager$Agent$RangeInfo(new BeaconLocationManager$Agent$ManagerRef(
                manager,
                mRemovedMgrsRan
        ), region);
        BeaconLocationManager$Agent$RangeInfo old = null;
        BeaconLocationManager$Agent$RangeInfoPoolInternal infos = getRangeInfos(manager);
        if (infos != null) {
            old = (BeaconLocationManager$Agent$RangeInfo)infos.put(region.getIdentifier(), value);
        } else {
            infos = new BeaconLocationManager$Agent$RangeInfoPoolInternal(agent);
            infos.put(region.getIdentifier(), value);
            put(value.mMgrRef, infos);
        }

        if (old == null)
            return new BeaconLocationManager$Agent$RangeInfo[]{value};
        return new BeaconLocationManager$Agent$RangeInfo[]{value, old};
    }

    /**
     * Asks the worker for the current beacons of every ranged region. A region is reported when it
     * had beacons last time or has some now, so one empty list is sent after the beacons vanish,
     * and then nothing until they return. Example: 2 beacons last time and 0 now gives an empty
     * update; the next sweep, with 0 and 0, gives none.
     */
    synchronized ArrayList refresh(final long now) {
        if (isEmpty()) return null;

        ArrayList<BeaconLocationManager$Agent$RangeInfo> rets = null;
        for (final Iterator ite = values().iterator(); ite.hasNext();) {
            final BeaconLocationManager$Agent$RangeInfoPoolInternal infos = (BeaconLocationManager$Agent$RangeInfoPoolInternal)ite.next();
            for (final Iterator iteInfo = infos.values().iterator(); iteInfo.hasNext();) {
                final BeaconLocationManager$Agent$RangeInfo info = (BeaconLocationManager$Agent$RangeInfo)iteInfo.next();
                final ArrayList beacons = agent.mWorker.getBeacons(info);
                boolean update = false;
                if (info.mBeacons != null && !info.mBeacons.isEmpty() || !beacons.isEmpty()) {
                    update = true;
                    // The new list is sorted with Beacon.sortByAccuracy before it replaces the
                    // previous one.
                    Beacon.sortByAccuracy(beacons);
                    info.mBeacons = beacons;
                }

                if (update) {
                    if (rets == null) rets = new ArrayList();
                    rets.add(info);
                }
            }
        }

        return rets;
    }

    /**
     * Removes the whole inner map stored under exactly this ref, matched by identity. Returns null
     * for a null ref, for a ref that is not a key, or on an exception.
     */
    synchronized BeaconLocationManager$Agent$RangeInfoPoolInternal removeAllRangedRegion(final BeaconLocationManager$Agent$ManagerRef removingManager) {
        if (removingManager == null) return null;

        try {
            for(final Iterator ite = keySet().iterator(); ite.hasNext();) {
                final BeaconLocationManager$Agent$ManagerRef mgr = (BeaconLocationManager$Agent$ManagerRef)ite.next();
                if (mgr == removingManager) {
                    final BeaconLocationManager$Agent$RangeInfoPoolInternal infos = (BeaconLocationManager$Agent$RangeInfoPoolInternal)get(mgr);
                    ite.remove();

                    return infos;
                }
            }
        } catch(final Exception e) {
            if(DebugUtils.ERROR_LOG) {
                Log.w("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "RangeInfoPool.removeAllRangedRegion(" + removingManager + "): " + e);
            }
        }

        return null;
    }

    /**
     * Removes one region for a live manager and returns it, or returns null if the manager or
     * region is unknown. The inner map stays even when it becomes empty.
     */
    synchronized BeaconLocationManager$Agent$RangeInfo removeRangedRegion(final BeaconLocationManager manager, final String identifier) {
        final BeaconLocationManager$Agent$ManagerRef mgr = getManagerRef(manager);
        if (mgr != null) {
            final BeaconLocationManager$Agent$RangeInfoPoolInternal infos = (BeaconLocationManager$Agent$RangeInfoPoolInternal)get(mgr);
            if (infos != null) {
                return (BeaconLocationManager$Agent$RangeInfo)infos.remove(identifier);
            }
        }

        return null;
    }

}
