/*
 * Holds one static array of two h objects, a gk and a gl, each built from h.a bytes.
 */
package com.google.android.gms.common;

final class gj {

    static final h[] a = new h[]{new gk(h.a("")), new gl(h.a(""))};
}
