package com.google.android.gms.common;

final class fp extends fi {
    fp(byte[] bytes) {
        super(bytes);
    }

    // Supplies the encoded certificate bytes for this entry.
    @Override
    protected byte[] b() {
        return h.a("");
    }
}
