/*
 * Subclass of fi, shaped like il and ip, that passes its byte array on to fi and overrides b to
 * return h.a of an empty string.
 */
package com.google.android.gms.common;

final class iq extends fi {

    iq(byte[] key) {
        super(key);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
