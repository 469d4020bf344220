/*
 * Static array holding one ep and one eq, each built from h.a bytes at class load.
 */
package com.google.android.gms.common;

final class eo {
   static final h[] a = new h[]{new ep(h.a("")), new eq(h.a(""))};
}
