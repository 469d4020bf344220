/*
 * Holds a two-element h array of a dr and a ds, created once when the class is initialized.
 */
package com.google.android.gms.common;

final class dq {
	static final h[] a = {
        new dr(h.a("")),
        new ds(h.a(""))
    };
}
