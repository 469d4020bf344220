/*
 * Holds one static array of two h objects, a gh and a gi, each built from h.a bytes.
 */
package com.google.android.gms.common;

final class gg {

    static final h[] a = new h[]{new gh(h.a("")), new gi(h.a(""))};
}
