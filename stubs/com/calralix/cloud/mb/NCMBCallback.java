// Stands in for the mobile-backend SDK's NCMBCallback (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

/**
 * Base of the SDK's callbacks: internalDone passes the result on to each subclass's done method.
 */
public abstract class NCMBCallback {
    abstract void internalDone(Object object, NCMBException e);
}
