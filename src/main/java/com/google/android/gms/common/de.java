/*
 * Holds a two-element h array, built once when the class is initialized from a df and a dg
 * instance.
 */
package com.google.android.gms.common;

final class de {
	static final h[] a = {
        new df(h.a("")),
        new dg(h.a(""))
    };
}
