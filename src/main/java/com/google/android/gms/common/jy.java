/*
 * Holds two h entries in one static array, built once at class initialization.
 */
package com.google.android.gms.common;

final class jy {
    static final h[] a = {new jz(h.a("")), new ka(h.a(""))};
}
