/*
 * Subclass of fi that passes its bytes to super; b() returns h.a's result.
 */
package com.google.android.gms.common;

final class go extends fi {
    go(byte[] bytes){
        super(bytes);
    }
    @Override
    protected byte[] b() {
        return h.a("");
    }
}
