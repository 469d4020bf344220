/*
 * Holds a two-element h array of a di and a dj, built once when the class is initialized; since
 * both extend fi, fi is assignable to h.
 */
package com.google.android.gms.common;

final class dh {
	static final h[] a = {
        new di(h.a("")),
        new dj(h.a(""))
    };
}
