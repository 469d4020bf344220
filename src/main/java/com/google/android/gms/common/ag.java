package com.google.android.gms.common;

final class ag
{
  // Fixed table of byte-array entries.
  static final h[] a = new h[] { new ah(h.a("")), new ai(h.a("")) };
}
