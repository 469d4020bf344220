/*
 * Holds a two-element h array of a do_ and a dp, created once when the class is initialized.
 */
package com.google.android.gms.common;

final class dn {
	static final h[] a = {
        new do_(h.a("")),
        new dp(h.a(""))
    };
}
