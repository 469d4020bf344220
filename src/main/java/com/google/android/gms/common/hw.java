/*
 * Subclass of fi that forwards its constructor bytes to fi and overrides b to return h.a applied
 * to a fixed literal.
 */
package com.google.android.gms.common;

final class hw extends fi {
    hw(byte[] bytes) { super(bytes); }
    @Override
    protected byte[] b() { return h.a(""); }
}
