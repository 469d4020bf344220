/*
 * Subclass of fi that forwards its byte array to fi and overrides b() so that it returns whatever
 * h.a yields.
 */
package com.google.android.gms.common;

final class dj extends fi {
	dj(byte[] data) { super(data); }
    @Override
    protected byte[] b() { return h.a(""); }
}
