/*
 * Volley error callback for ProductListFragment searches. It closes the search progress dialog,
 * logs HTTP and app status details through CrashReporter, and then shows either a retry dialog or
 * a plain error dialog. It keeps the parameter string of the failed request, so that
 * RetryErrorListener2 can send the same search again through ProductListFragment.retrySearch.
 */
package jp.ralravex.appcapsule.sdk.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

class ProductErrorListener implements Response.ErrorListener {
    final ProductListFragment fragment;
    /**
     * The exact parameter string that was sent; it is reused unchanged on retry.
     */
    final String query;
    ProductErrorListener(ProductListFragment productlistfragment, String s){
        fragment = productlistfragment;
        query = s;
    }

	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		if (fragment.progressDialog2 != null && fragment.progressDialog2.isShowing())
			fragment.progressDialog2.cancel();
		// Errors without an HTTP response offer a retry after closing the progress dialog.
		if (volleyerror == null || volleyerror.networkResponse == null) {
			DialogHelper.showRetryDialog(fragment.getActivity(), new RetryErrorListener2(this), null);
			return;
		}
		// The two entries read here from the response body, code first and then message, are only
		// used in the log line.
		String status[] = AppUtils.parseAppStatusBytes(volleyerror.networkResponse.data);
		CrashReporter.getInstance().logApiError(
                (new StringBuilder("HTTP_CODE:")).append(volleyerror.networkResponse.statusCode)
                        .append(" HTTP_MSG:").append(volleyerror.getMessage())
                        .append(" AC_CODE:").append(status[0])
                        .append(" AC_MSG:").append(status[1]).toString());
		// Client errors offer a retry, anything else only shows an error
		if ((400 == volleyerror.networkResponse.statusCode) || (401 == volleyerror.networkResponse.statusCode)
                || (403 == volleyerror.networkResponse.statusCode) || (404 == volleyerror.networkResponse.statusCode))
			DialogHelper.showRetryDialog(fragment.getActivity(), new RetryErrorListener2(this), null);
		else
		    DialogHelper.showErrorDialog(fragment.getActivity(), null);
	}
}
