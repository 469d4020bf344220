/*
 * Holds a static two-entry h array, built once at class initialization from an hv and an hw.
 */
package com.google.android.gms.common;

final class hu {
    static final h[] a = new h[]{
            new hv(h.a("")),
            new hw(h.a(""))};
}
