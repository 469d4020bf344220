package com.google.android.gms.common;

final class fz {
    // Fixed group of certificate entries.
    static final h[] a = {new ga(h.a("")), new gb(h.a(""))};
}
