/*
 * Forwards its constructor bytes to fi and overrides b() to return the array produced by h.a.
 */
package com.google.android.gms.common;

final class eg extends fi {

    eg(byte[] b) {
        super(b);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
