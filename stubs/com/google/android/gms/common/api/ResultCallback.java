/*
 * Stand-in for Google Play services (the library is not served): receives the result of a call
 * through PendingResult.setResultCallback.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
