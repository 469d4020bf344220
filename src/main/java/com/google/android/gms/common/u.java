/*
 * Static array a holds two h values, a v and a w, each built from h.a.
 */
package com.google.android.gms.common;

final class u {
    static final h[] a = new h[]{new v(h.a("")), new w(h.a(""))};
}
