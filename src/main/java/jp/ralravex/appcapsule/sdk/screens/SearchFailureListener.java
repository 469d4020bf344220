/*
 * Error callback for loadStoreCategoryItems. It cancels any spinner still showing and picks a
 * recovery by HTTP status, using the page key, start, size and reload flag captured from the
 * request.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

/**
 * Called when a store category items request fails
 */
class SearchFailureListener implements Response.ErrorListener {

	final ProductSearchFragment fragment;
	final Boolean reload;
	final String pageKey;
	final String size;
	final String start;

	SearchFailureListener(final ProductSearchFragment browseFragment, Boolean reload, String pageKey, String size,
			String start) {
		this.fragment = browseFragment;
		this.reload = reload;
		this.pageKey = pageKey;
		this.size = size;
		this.start = start;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (fragment.progressDialog != null) {
			if (fragment.progressDialog.isShowing()) {
				fragment.progressDialog.cancel();
			}
		}
		if (error != null && error.networkResponse != null) {
			int statusCode = error.networkResponse.statusCode;

			// A 400 reply is not logged as an API error; every other status is logged, with the
			// app code and message parsed from the body.
			if (statusCode != 400) {
				String status[] = AppUtils.parseAppStatusBytes(error.networkResponse.data);
				CrashReporter.getInstance().logApiError(
						"HTTP_CODE:" + error.networkResponse.statusCode + " HTTP_MSG:" + error.getMessage()
								+ " AC_CODE:" + status[0] + " AC_MSG:" + status[1]);
			}
			// A 400 reply with reload true falls back to loadStoreCategory with the page key and
			// passes size as its extra value; with reload false it shows only a short not-found
			// toast. Statuses 401, 403 and 404 offer a retry of the same page, and other codes get
			// the error dialog.
			if (statusCode == 400) {
				if (reload) {
					fragment.loadStoreCategory(pageKey, size);
				} else {
					Toast.makeText(fragment.getActivity(), fragment.getString(StringRes.msg_nofound_by_category),
							Toast.LENGTH_SHORT).show();
				}
				return;
			} else if ((statusCode == 401) || (statusCode == 403) || (statusCode == 404)) {
				DialogHelper.showRetryDialog(fragment.getActivity(), new FailureRetryListener(this), null);
				return;
			}
			DialogHelper.showErrorDialog(fragment.getActivity(), null);
		} else {
			// An error with no network response, such as a timeout, offers a retry.
			DialogHelper.showRetryDialog(fragment.getActivity(), new FailureRetryListener(this), null);
		}
	}
}
