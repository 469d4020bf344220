/*
 * WeakReference to a manager, registered with a queue so the handler learns when the manager is
 * collected without keeping it alive.
 */
package jp.selnerex.android.ble.beacon;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

class BeaconLocationManager$Agent$ManagerRef extends WeakReference<BeaconLocationManager> {

    public BeaconLocationManager$Agent$ManagerRef(final BeaconLocationManager mgr, final ReferenceQueue queue) {
        super(mgr, queue);
    }

    @Override
    public String toString() {
        return super.toString();
    }

} // class ManagerRef
