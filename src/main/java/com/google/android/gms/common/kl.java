/*
 * Subclass of fi that passes its bytes to fi's constructor and overrides b to return the result of
 * h.a.
 */
package com.google.android.gms.common;

final class kl extends fi {
    kl(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
