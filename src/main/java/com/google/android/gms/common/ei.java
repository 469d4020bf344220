/*
 * Static array holding one ej and one ek, each built from h.a bytes at class load.
 */
package com.google.android.gms.common;

final class ei {
   static final h[] a = new h[]{new ej(h.a("")), new ek(h.a(""))};
}
