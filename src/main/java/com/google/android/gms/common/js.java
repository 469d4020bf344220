/*
 * Holds two h entries in one static array, built once at class initialization.
 */
package com.google.android.gms.common;

final class js {
    static final h[] a = {new jt(h.a("")), new ju(h.a(""))};
}
