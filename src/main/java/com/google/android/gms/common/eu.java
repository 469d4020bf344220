/*
 * Holds a static one-entry h array, filled once at class initialization with a single ev instance.
 */
package com.google.android.gms.common;

final class eu {

    static final h[] a;

    static {
        a = new h[]{new ev(h.a(""))};
    }
}
