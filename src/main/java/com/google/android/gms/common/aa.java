package com.google.android.gms.common;

final class aa
{
  // Fixed table of byte-array entries.
  static final h[] a = new h[] { new ab(h.a("")), new ac(h.a("")) };
}
