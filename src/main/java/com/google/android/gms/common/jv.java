/*
 * Holds two h entries in one static array, built once at class initialization.
 */
package com.google.android.gms.common;

final class jv {
    static final h[] a = {new jw(h.a("")), new jx(h.a(""))};
}
