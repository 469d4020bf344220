/*
 * Holds a static two-element h array: a kq, then a kr, each built from h.a.
 */
package com.google.android.gms.common;

final class kp {
    static final h[] a = {new kq(h.a("")), new kr(h.a(""))};
}
