/*
 * A final fi subclass that hands its bytes to h and builds b() through h.a.
 */
package com.google.android.gms.common;

final class jr extends fi
{
  jr(byte[] bytes)
  {
    super(bytes);
  }

  @Override
  protected byte[] b()
  {
    return h.a("");
  }
}
