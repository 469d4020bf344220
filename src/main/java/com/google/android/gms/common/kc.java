/*
 * Extends fi, passing its constructor bytes up and returning a fresh h.a result from b on every
 * call.
 */
package com.google.android.gms.common;

final class kc extends fi {
    kc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
