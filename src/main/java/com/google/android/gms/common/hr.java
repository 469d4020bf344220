/*
 * Holds one shared static array of two h entries, an hs then an ht.
 */
package com.google.android.gms.common;

final class hr {
    static final h[] a = new h[]{new hs(h.a("")),
            new ht(h.a(""))};
}
