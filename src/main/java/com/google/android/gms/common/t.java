/*
 * Extends fi, forwarding its constructor bytes to super and overriding b to return h.a's result.
 */
package com.google.android.gms.common;

final class t extends fi {
    t(byte[] value) {
        super(value);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
