// Stands in for the mobile-backend SDK's SaveCallback (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

/**
 * Callback whose done method receives only the error, null on success.
 */
public abstract class SaveCallback extends NCMBCallback {
    public abstract void done(NCMBException e);

    @Override
    void internalDone(Object object, NCMBException e) {
        done(e);
    }
}
