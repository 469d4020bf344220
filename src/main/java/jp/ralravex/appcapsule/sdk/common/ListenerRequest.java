/*
 * Wraps a Volley Request that passes the raw response bytes to its listener as an InputStream
 * instead of parsing them. parseNetworkResponse runs on a Volley worker thread; it wraps the body
 * in a ByteArrayInputStream and builds the cache entry from the response headers. deliverResponse
 * then passes that stream to the listener.
 */
package jp.ralravex.appcapsule.sdk.common;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ListenerRequest extends Request {
	
	private final Response.Listener listener;
	
	public ListenerRequest(int method, String url,  Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}
	
	protected void notifyResponse(InputStream stream) {
		listener.onResponse(stream);
	}

	@Override
	protected void deliverResponse(Object response) {
		notifyResponse((InputStream) response);
		
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
	    return Response.success(new ByteArrayInputStream(response.data),
	    		HttpHeaderParser.parseCacheHeaders(response));
	}

}
