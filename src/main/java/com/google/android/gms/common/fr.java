package com.google.android.gms.common;

final class fr {
    // Fixed group of certificate entries.
    static final h[] a = {new fs(h.a("")), new ft(h.a(""))};
}
