/*
 * Holds a static two-entry h array, built once at class initialization from an ie and an if_.
 */
package com.google.android.gms.common;

final class id {
    static final h[] a = new h[]{
            new ie(h.a("")),
            new if_(h.a(""))};
}
