// Stands in for the mobile-backend SDK's RegistrationCallback (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

/**
 * Called when NCMBInstallation.getRegistrationIdInBackground ends; e is null on success.
 */
public abstract class RegistrationCallback extends NCMBCallback {
    public abstract void done(NCMBException e);

    @Override
    void internalDone(Object object, NCMBException e) {
        done(e);
    }
}
