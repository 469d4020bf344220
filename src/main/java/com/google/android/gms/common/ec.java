/*
 * Static array of two h instances, an ed and an ee, built once when the class initializes.
 */
package com.google.android.gms.common;

final class ec {
   static final h[] a = new h[]{new ed(h.a("")), new ee(h.a(""))};
}
