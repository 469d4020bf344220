// Stands in for the mobile-backend SDK's CommonConstant (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

class CommonConstant {
    /**
     * HTTP method of a request; toString() gives the method's name.
     */
    enum ConnectType {
        GET, POST, PUT, DELETE
    }
}
