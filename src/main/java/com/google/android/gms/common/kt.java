/*
 * Subclass of fi that passes its bytes to fi's constructor and overrides b to return the result of
 * h.a.
 */
package com.google.android.gms.common;

final class kt extends fi {
    kt(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
