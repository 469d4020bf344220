/*
 * Holds a static two-element h array: a kt, then a ku, each built from h.a.
 */
package com.google.android.gms.common;

final class ks {
    static final h[] a = {new kt(h.a("")), new ku(h.a(""))};
}
