/*
 * Static array a holds two h values, a y and a z, each built from h.a.
 */
package com.google.android.gms.common;

final class x {
    static final h[] a = new h[]{new y(h.a("")), new z(h.a(""))};
}
