/*
 * Forwards its byte array to fi's constructor; b returns h.a's result.
 */
package com.google.android.gms.common;

final class ik extends fi {
    ik(byte[] blob) {
        super(blob);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
