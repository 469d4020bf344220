/*
 * Passes its byte array up to fi and overrides b with h.a's output.
 */
package com.google.android.gms.common;

final class if_ extends fi {
    if_(byte[] blob) {
        super(blob);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
