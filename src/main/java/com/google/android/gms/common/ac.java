/*
 * Concrete fi entry: the constructor hands its bytes to fi, and b() returns h.a of a constant.
 */
package com.google.android.gms.common;

final class ac extends fi
{
  ac(byte[] bytes)
  {
    super(bytes);
  }

  @Override
  protected byte[] b()
  {
    return h.a("");
  }
}
