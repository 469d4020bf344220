package com.google.android.gms.common;

final class ad
{
  // Fixed table of byte-array entries.
  static final h[] a = new h[] { new ae(h.a("")), new af(h.a("")) };
}
