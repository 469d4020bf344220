/*
 * Holds a shared static one-element h array containing a gq instance.
 */
package com.google.android.gms.common;

final class gp {
    static final h[] a= { new gq(h.a("")) };
}
