/*
 * Holds a static two-entry h array, filled once at class initialization with an es and an et
 * instance.
 */
package com.google.android.gms.common;

final class er {

    static final h[] a;

    static {
        h[] entries = new h[2];
        entries[0] = new es(h.a(""));
        entries[1] = new et(h.a(""));
        a = entries;
    }
}
