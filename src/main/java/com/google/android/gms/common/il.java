/*
 * Subclass of fi that hands its constructor's byte array straight to fi and overrides b to return
 * h.a of an empty string.
 */
package com.google.android.gms.common;

final class il extends fi {

    il(byte[] key) {
        super(key);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
