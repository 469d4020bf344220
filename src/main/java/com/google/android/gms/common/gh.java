/*
 * A final fi subclass that hands its bytes to h and builds b() through h.a.
 */
package com.google.android.gms.common;

final class gh extends fi
{
  gh(byte[] bytes)
  {
    super(bytes);
  }

  @Override
  protected byte[] b()
  {
    return h.a("");
  }
}
