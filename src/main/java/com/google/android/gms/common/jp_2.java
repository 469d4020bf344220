/*
 * Holds two h entries in one static array, built once at class initialization.
 */
package com.google.android.gms.common;

final class jp_2 {
    static final h[] a = {new jq(h.a("")), new jr(h.a(""))};
}
