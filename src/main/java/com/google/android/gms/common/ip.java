/*
 * Subclass of fi, shaped like il, that passes its byte array on to fi and overrides b to return
 * h.a of an empty string.
 */
package com.google.android.gms.common;

final class ip extends fi {

    ip(byte[] key) {
        super(key);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
