package com.google.android.gms.common;

final class fy extends fi {
    fy(byte[] bytes) {
        super(bytes);
    }

    // Supplies the encoded certificate bytes for this entry.
    @Override
    protected byte[] b() {
        return h.a("");
    }
}
