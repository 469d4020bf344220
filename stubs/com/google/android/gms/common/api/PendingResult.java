/*
 * Stand-in for Google Play services (the library is not served): the result of a call. The
 * stand-in's results are ready at once; the callback gets them on the main looper, as from the
 * services.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
