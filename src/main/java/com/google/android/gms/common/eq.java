/*
 * Passes the given bytes to the fi constructor and overrides b to return a fixed h.a result.
 */
package com.google.android.gms.common;

final class eq extends fi {

    eq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
