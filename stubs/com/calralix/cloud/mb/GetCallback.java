// Stands in for the mobile-backend SDK's GetCallback (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

/**
 * Callback that receives the fetched object, or the error (null on success).
 */
public abstract class GetCallback extends NCMBCallback {
    public abstract void done(NCMBObject object, NCMBException e);

    @Override
    void internalDone(Object object, NCMBException e) {
        done((NCMBObject) object, e);
    }
}
