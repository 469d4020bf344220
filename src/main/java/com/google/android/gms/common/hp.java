/*
 * Passes its constructor bytes up to fi and supplies b's bytes via h.a.
 */
package com.google.android.gms.common;

final class hp extends fi {
    hp(byte[] payload) {
        super(payload);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
