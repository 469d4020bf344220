/*
 * Holds a static one-element h array whose single entry is a ko built from h.a.
 */
package com.google.android.gms.common;

final class kn {
    static final h[] a = {new ko(h.a(""))};
}
