/*
 * Holds weak references to the managers that have a listener set, and these managers receive every
 * monitoring callback. Each ref is registered with mRemovedMgrsMon, so after a manager is
 * garbage-collected its ref appears in that queue for the handler to remove. Lookups compare the
 * referent by identity, so addManager lists a manager at most once. The agent's add and remove
 * paths reach these methods through handler messages.
 */
package jp.selnerex.android.ble.beacon;

import android.util.Log;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Iterator;

class BeaconLocationManager$Agent$ListeningManagerList extends ArrayList {

    final BeaconLocationManager$Agent agent;
    /**
     * Queue that the garbage collector fills with this list's refs. The handler's
     * sweepManagerOnHandler drains it.
     */
    final ReferenceQueue mRemovedMgrsMon;

    public BeaconLocationManager$Agent$ListeningManagerList(BeaconLocationManager$Agent agent, int cap) {
        super(cap);

        this.agent = agent;
        mRemovedMgrsMon = new ReferenceQueue();
    }

    private boolean containsManager(final BeaconLocationManager manager) {
        try {
            for(final Iterator ite = iterator(); ite.hasNext();) {
                final BeaconLocationManager$Agent$ManagerRef ref = (BeaconLocationManager$Agent$ManagerRef)ite.next();
                if (ref != null && ref.get() == manager) return true;
            }
        } catch(final Exception e) {
            if(DebugUtils.ERROR_LOG) {
                Log.w("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "ListeningManagerList.containsManager(" + manager + "): " + e);
            }
        }

        return false;
    }

    /**
     * Returns false for null or for a manager that is already listed, so repeated setListener
     * calls with a listener add only one entry.
     */
    boolean addManager(final BeaconLocationManager manager) {
        if (manager != null && !containsManager(manager)) {
            add(new BeaconLocationManager$Agent$ManagerRef(manager, mRemovedMgrsMon));
            return true;
        }
        return false;
    }

    /**
     * Removes by ref identity. It is used when the ref came out of the reference queue and its
     * referent is already gone. Returns false if the ref is absent or if iteration throws.
     */
    boolean removeManager(final BeaconLocationManager$Agent$ManagerRef manager) {
        try {
            for(final Iterator ite = iterator(); ite.hasNext();) {
                final BeaconLocationManager$Agent$ManagerRef ref = (BeaconLocationManager$Agent$ManagerRef)ite.next();
                if (ref == manager) {
                    ite.remove();
                    return true;
                }
            }
        } catch(final Exception e) {
            if(DebugUtils.ERROR_LOG) {
                Log.w("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "ListeningManagerList.removeManager(" + manager + "): " + e);
            }
        }
        return false;
    }

    /**
     * Removes the first ref whose referent is this manager; null is never matched.
     */
    boolean removeManager(final BeaconLocationManager manager) {
        if (manager != null) {
            try {
                for(final Iterator ite = iterator(); ite.hasNext();) {
                    final BeaconLocationManager$Agent$ManagerRef ref = (BeaconLocationManager$Agent$ManagerRef)ite.next();
                    if (ref != null && ref.get() == manager) {
                        ite.remove();
                        return true;
                    }
                }
            } catch(final Exception e) {
                if(DebugUtils.ERROR_LOG) {
                    Log.w("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "ListeningManagerList.removeManager(" + manager + "): " + e);
                }
            }
        }

        return false;
    }


} // class ListeningManagerList
