/*
 * Holds a two-element h array of a du and a dv, created once when the class is initialized.
 */
package com.google.android.gms.common;

final class dt {
	static final h[] a = {
        new du(h.a("")),
        new dv(h.a(""))
    };
}
