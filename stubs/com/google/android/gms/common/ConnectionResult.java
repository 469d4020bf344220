/*
 * Stand-in for Google Play services (the library is not served): the result of a failed
 * connection, carrying its error code. The stand-in client never fails to connect.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
