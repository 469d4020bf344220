/*
 * Subclass of fi that passes its byte array to the fi constructor and overrides b() to return the
 * result of calling h.a.
 */
package com.google.android.gms.common;

final class di extends fi {
	di(byte[] data) { super(data); }
    @Override
    protected byte[] b() { return h.a(""); }
}
