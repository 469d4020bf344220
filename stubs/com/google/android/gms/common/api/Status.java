/*
 * Stand-in for Google Play services (the library is not served): the status a call ends with;
 * 0 is success.
 */
package com.google.android.gms.common.api;

public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        // Only 0 is success here. Play services also counts SUCCESS_CACHE (-1) as success.
        return statusCode == 0;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
