/*
 * The fi subclass that sits first in gr's array; b() returns h.a's result.
 */
package com.google.android.gms.common;

final class gs extends fi {
    gs(byte[] bytes) {
        super(bytes);
    }
    @Override
    protected byte[] b() {
        return h.a("");
    }
}
