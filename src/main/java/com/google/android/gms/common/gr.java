package com.google.android.gms.common;

/**
 * Holds a shared static two-element h array: gs first, then gt.
 */
final class gr {
    static final h[] a= { new gs(h.a("")), new gt(h.a("")) };
}
