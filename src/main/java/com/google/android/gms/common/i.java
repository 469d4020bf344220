/*
 * Holds a static two-entry h array, built once at class initialization from a j and a k.
 */
package com.google.android.gms.common;

final class i {
    static final h[] a = new h[]{
            new j(h.a("")),
            new k(h.a(""))};
}
