/*
 * Holds one shared static h array with two entries: an ik, then an il.
 */
package com.google.android.gms.common;

final class ij {
    static final h[] a = new h[]{new ik(h.a("")), new il(h.a(""))};
}
