/*
 * Holds two h entries in one static array, built once at class initialization.
 */
package com.google.android.gms.common;

final class ke {
    static final h[] a = {new kf(h.a("")), new kg(h.a(""))};
}
