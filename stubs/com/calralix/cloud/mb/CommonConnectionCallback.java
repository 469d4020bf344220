// Stands in for the mobile-backend SDK's CommonConnectionCallback (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

/**
 * Told, on the main thread, how a CommonConnectionTask's request ended.
 */
abstract class CommonConnectionCallback {
    abstract void done(int statusCode, String result, byte[] resultData,
            NCMBException error, CommonConnectionTask task);
}
