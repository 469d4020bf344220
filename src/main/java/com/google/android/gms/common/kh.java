/*
 * Holds two h entries in one static array, built once at class initialization.
 */
package com.google.android.gms.common;

final class kh {
    static final h[] a = {new ki(h.a("")), new kj(h.a(""))};
}
