/*
 * Static array holding one em and one en, each built from h.a bytes at class load.
 */
package com.google.android.gms.common;

final class el {
   static final h[] a = new h[]{new em(h.a("")), new en(h.a(""))};
}
