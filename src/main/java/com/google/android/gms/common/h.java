/*
 * Root of the fi hierarchy: it keeps the constructor's byte array privately, leaves b() to
 * subclasses and gives them a(String) to build bytes from text.
 */
package com.google.android.gms.common;

import java.nio.charset.StandardCharsets;

abstract class h
{
  private final byte[] a;

  h(byte[] bytes)
  {
    this.a = bytes;
  }

  // The string's characters as bytes, one byte each (ISO-8859-1).
  static byte[] a(String s)
  {
    return s.getBytes(StandardCharsets.ISO_8859_1);
  }

  protected abstract byte[] b();
}
