// Stands in for the mobile-backend SDK's EventuallyManager (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

import android.content.Context;

import java.util.LinkedList;

/**
 * Holds the objects whose saveEventually failed; execute() (at each NCMB.initialize) saves them
 * again. The list lives as long as the process.
 */
class EventuallyManager {
    private final Context context;
    private final LinkedList<NCMBObject> pending = new LinkedList<NCMBObject>();

    EventuallyManager(Context context) {
        this.context = context;
    }

    synchronized void add(NCMBObject object) {
        pending.add(object);
    }

    synchronized void execute() {
        while (!pending.isEmpty()) {
            pending.removeFirst().saveEventually();
        }
    }
}
