/*
 * Holds a shared static array of h with exactly one element, an is built from h.a of an empty
 * string.
 */
package com.google.android.gms.common;

final class ir {

    static final h[] a = new h[]{
            new is(h.a(""))
    };
}
