/*
 * Holds a static two-entry h array, built once at class initialization from an ib and an ic.
 */
package com.google.android.gms.common;

final class ia {
    static final h[] a = new h[]{
            new ib(h.a("")),
            new ic(h.a(""))};
}
