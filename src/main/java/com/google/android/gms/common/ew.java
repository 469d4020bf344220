/*
 * Holds a static two-entry h array, filled once at class initialization with an ex and an ey
 * instance.
 */
package com.google.android.gms.common;

final class ew {

    static final h[] a;

    static {
        h[] entries = new h[2];
        entries[0] = new ex(h.a(""));
        entries[1] = new ey(h.a(""));
        a = entries;
    }
}
