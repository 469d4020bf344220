/*
 * Passes its bytes straight up to h and keeps b() abstract for each final subclass.
 */
package com.google.android.gms.common;

abstract class fi extends h
{
  fi(byte[] bytes)
  {
    super(bytes);
  }

  @Override
  protected abstract byte[] b();
}
