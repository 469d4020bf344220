/*
 * Holds a shared static array of h with exactly two elements, an ip and then an iq, each built
 * from h.a of an empty string.
 */
package com.google.android.gms.common;

final class io {

    static final h[] a = new h[]{
            new ip(h.a("")),
            new iq(h.a(""))
    };
}
