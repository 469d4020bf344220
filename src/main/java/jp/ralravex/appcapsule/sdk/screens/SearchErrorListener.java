/*
 * Error callback for searchWithQuery. It cancels any spinner still showing, logs server replies,
 * and chooses between a retry dialog that reruns the same query and a plain error dialog.
 */
package jp.ralravex.appcapsule.sdk.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

/**
 * Called when a keyword search request fails
 */
class SearchErrorListener implements Response.ErrorListener {
	final ProductSearchFragment fragment;
	final String query;
	final String extra;

	SearchErrorListener(ProductSearchFragment browseFragment, String query, String extra) {
		this.fragment = browseFragment;
		this.query = query;
		this.extra = extra;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (fragment.progressDialog != null) {
			if (fragment.progressDialog.isShowing()) {
				fragment.progressDialog.cancel();
			}
		}
		// An error with no network response, such as a timeout, offers a retry once the spinner is
		// gone.
		if (error != null && error.networkResponse != null) {
			// The reply body is parsed into a status array whose entries 0 and 1 go into the log
			// line, so the parser must return at least two entries.
			String status[] = AppUtils.parseAppStatusBytes(error.networkResponse.data);
			CrashReporter.getInstance().logApiError(
					"HTTP_CODE:" + error.networkResponse.statusCode + " HTTP_MSG:" + error.getMessage()
							+ " AC_CODE:" + status[0] + " AC_MSG:" + status[1]);
			int statusCode = error.networkResponse.statusCode;
			// Statuses 400, 401, 403 and 404 offer a retry of the same search; any other code gets
			// the error dialog with no retry. For example, a 503 reply shows only the error
			// dialog.
			if ((statusCode == 400) || (statusCode == 401) || (statusCode == 403) || (statusCode == 404)) {
				DialogHelper.showRetryDialog(fragment.getActivity(), new SearchErrorRetryListener(this), null);
				return;
			}
			DialogHelper.showErrorDialog(fragment.getActivity(), null);
		} else {
			DialogHelper.showRetryDialog(fragment.getActivity(), new SearchErrorRetryListener(this), null);
		}
	}


}
