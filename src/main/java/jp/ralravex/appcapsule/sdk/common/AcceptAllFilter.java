/*
 * Request filter whose apply returns true for every request, so an operation given it, such as
 * RequestQueue.cancelAll, covers all queued requests.
 */
package jp.ralravex.appcapsule.sdk.common;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

final class AcceptAllFilter implements RequestQueue.RequestFilter {
	@Override
	public boolean apply(Request<?> request) {
		return true;
	}
}
