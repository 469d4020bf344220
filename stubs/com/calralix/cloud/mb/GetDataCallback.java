// Stands in for the mobile-backend SDK's GetDataCallback (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

/**
 * Callback that receives a downloaded file's bytes, or the error (null on success).
 */
public abstract class GetDataCallback extends NCMBCallback {
    public abstract void done(byte[] data, NCMBException e);

    @Override
    void internalDone(Object object, NCMBException e) {
        done((byte[]) object, e);
    }
}
