/*
 * Holds two h entries in one static array, one from each of kc and kd.
 */
package com.google.android.gms.common;

final class kb {
    static final h[] a = {new kc(h.a("")), new kd(h.a(""))};
}
