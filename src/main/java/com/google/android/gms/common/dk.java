/*
 * Holds a two-element h array of a dl and a dm, created once when the class is initialized.
 */
package com.google.android.gms.common;

final class dk {
	static final h[] a = {
        new dl(h.a("")),
        new dm(h.a(""))
    };
}
