/*
 * Subclass of fi that hands its byte array to the fi constructor and overrides b() so that each
 * call returns the result of h.a.
 */
package com.google.android.gms.common;

final class dd extends fi {
	dd(byte[] data) { super(data); }
    @Override
    protected byte[] b() { return h.a(""); }
}
