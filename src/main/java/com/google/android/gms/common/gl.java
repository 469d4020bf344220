/*
 * Subclass of fi that passes its constructor bytes to fi and overrides b() to return h.a's result.
 */
package com.google.android.gms.common;

final class gl extends fi {
    gl(byte[] encodedBytes) {
        super(encodedBytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
