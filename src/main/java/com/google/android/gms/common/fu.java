package com.google.android.gms.common;

final class fu {
    // Fixed group of certificate entries.
    static final h[] a = {new fv(h.a("")), new fw(h.a(""))};
}
