// Stands in for the mobile-backend SDK's ProgressCallback (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

/**
 * Callback told how far a file transfer has got, in percent; CommonConnection reports 100 when done.
 */
public abstract class ProgressCallback extends NCMBCallback {
    public abstract void done(Integer percentDone);

    @Override
    void internalDone(Object object, NCMBException e) {
        done((Integer) object);
    }
}
