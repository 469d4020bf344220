/*
 * Volley error callback for store category loads that keeps the keyword and category id so the
 * request can be repeated. It closes any showing progress dialog, logs HTTP errors to the crash
 * reporter, and then offers a retry or reports the error.
 */
package jp.ralravex.appcapsule.sdk.screens;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

class RetryErrorListener implements ErrorListener {

    final ProductSearchFragment fragment;
    final String keyword;

    final String categoryId;

    RetryErrorListener(ProductSearchFragment fragment, String keyword, String categoryId) {

        this.fragment = fragment;
        this.keyword = keyword;
        this.categoryId = categoryId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
        // Errors with no HTTP response, such as timeouts, offer a retry.
        if (error != null && error.networkResponse != null) {

            // The body is decoded into a code at index 0 and a message at index 1 for the log
            // line.
            String[] codeAndMsg = AppUtils.parseAppStatusBytes(error.networkResponse.data);

            CrashReporter.getInstance().logApiError(
                    "HTTP_CODE:" + error.networkResponse.statusCode + " HTTP_MSG:"
                            + error.getMessage() + " AC_CODE:" + codeAndMsg[0] + " AC_MSG:"
                            + codeAndMsg[1]);
            // Status 400, 401, 403 or 404 offers a retry through RetryClickListener. Other
            // statuses, e.g. 500, get a plain error dialog with no action listener.
            if (error.networkResponse.statusCode == 400 ||
                    error.networkResponse.statusCode == 401 ||
                    error.networkResponse.statusCode == 403 ||
                    error.networkResponse.statusCode == 404) {

                DialogHelper.showRetryDialog(fragment.getActivity(), new RetryClickListener(
                                this),
                        null);
            } else {
                DialogHelper.showErrorDialog(fragment.getActivity(), null);
            }
        } else {
            DialogHelper.showRetryDialog(fragment.getActivity(), new RetryClickListener(this),
                    null);
        }
    }

}
