/*
 * Holds two h entries in one static array, built once at class initialization.
 */
package com.google.android.gms.common;

final class kk {
    static final h[] a = {new kl(h.a("")), new km(h.a(""))};
}
