/*
 * Holds a static two-entry h array, built once at class initialization from an hy and an hz.
 */
package com.google.android.gms.common;

final class hx {
    static final h[] a = new h[]{
            new hy(h.a("")),
            new hz(h.a(""))};
}
