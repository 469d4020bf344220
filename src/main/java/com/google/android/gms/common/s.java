/*
 * Extends fi, forwarding its constructor bytes to super and overriding b to return h.a's result.
 */
package com.google.android.gms.common;

final class s extends fi {
    s(byte[] value) {
        super(value);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
