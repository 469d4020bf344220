/*
 * Sends a Volley request whose response reaches the listener as an InputStream through
 * ListenerRequest. Its body is built from the parameter map given to the constructor.
 */
package jp.ralravex.appcapsule.sdk.common;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.Map;

public class BodyRequest extends ListenerRequest {

	private Map params;
	private String body;
	
	public BodyRequest(int method, String url, Map params,
			 Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(method, url,  listener, errorListener);
		this.params = params;
	}
	
	@Override
	public byte[] getBody() throws AuthFailureError {
        // When body is null or empty, super.getBody form-encodes the map returned by getParams.
        // Otherwise the string's bytes in the default charset are sent.
        if (body == null || body.equals("")) {
            return super.getBody();
        }else{
        	return body.getBytes();	
        }
	}
	
	@Override
	public String getBodyContentType() {
		return super.getBodyContentType();
	}

	/**
	 * Returns the constructor's map as is. Volley's default getBody reads it to build the
	 * form-encoded body.
	 */
	@Override
    protected Map getParams() {
        return params;
    }

}
