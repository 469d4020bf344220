/*
 * Subclass of fi that passes its constructor bytes to fi and overrides b() to return h.a's result.
 */
package com.google.android.gms.common;

final class ge extends fi {
    ge(byte[] encodedBytes) {
        super(encodedBytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
