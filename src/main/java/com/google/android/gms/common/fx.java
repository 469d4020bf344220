package com.google.android.gms.common;

final class fx {
    // Fixed group holding a single certificate entry.
    static final h[] a = {new fy(h.a(""))};
}
