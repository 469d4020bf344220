/*
 * Subclass of fi that passes its bytes to super and overrides b() to return bytes from h.a.
 */
package com.google.android.gms.common;

final class eb extends fi {

    eb(byte[] b) {
        super(b);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
