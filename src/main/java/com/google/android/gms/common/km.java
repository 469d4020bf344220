/*
 * Subclass of fi that passes its bytes to fi's constructor and overrides b to return the result of
 * h.a.
 */
package com.google.android.gms.common;

final class km extends fi {
    km(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
