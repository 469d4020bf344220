/*
 * Passes its byte array up to fi and overrides b using h.a's result.
 */
package com.google.android.gms.common;

final class ie extends fi {
    ie(byte[] blob) {
        super(blob);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
