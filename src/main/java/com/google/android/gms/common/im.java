/*
 * Holds a shared static array of h with exactly one element, an in built from h.a of an empty
 * string.
 */
package com.google.android.gms.common;

final class im {

    static final h[] a = new h[]{
            new in(h.a(""))
    };
}
