/*
 * Volley error callback for sorted searches that keeps the keyword so the search can be repeated.
 * After closing any showing progress dialog, it logs errors that carry an HTTP response to the
 * crash reporter and shows a retry or error dialog. A retry runs searchSorted again through
 * ScoreRetryListener.
 */
package jp.ralravex.appcapsule.sdk.screens;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

class ScoreErrorListener implements ErrorListener {

    final String keyword;

    final ProductSearchFragment fragment;

    ScoreErrorListener(ProductSearchFragment fragment, String keyword) {

        this.fragment = fragment;
        this.keyword = keyword;

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
        // Without a network response, such as a timeout, a retry is offered.
        if (error != null && error.networkResponse != null) {


            // Index 0 holds the app status code and index 1 its message, and both go into the
            // logged line.
            String[] codeAndMsg = AppUtils.parseAppStatusBytes(error.networkResponse.data);

            CrashReporter.getInstance().logApiError(
                    "HTTP_CODE:" + error.networkResponse.statusCode + " HTTP_MSG:"
                            + error.getMessage() + " AC_CODE:" + codeAndMsg[0] + " AC_MSG:"
                            + codeAndMsg[1]);
            // Only 400, 401, 403 and 404 offer a retry. Any other status, e.g. 502, gets an error
            // dialog with a null listener.
            if (error.networkResponse.statusCode == 400 ||
                    error.networkResponse.statusCode == 401 ||
                    error.networkResponse.statusCode == 403 ||
                    error.networkResponse.statusCode == 404) {
                DialogHelper.showRetryDialog(fragment.getActivity(), new ScoreRetryListener
                                (this),
                        null);
            } else {
                DialogHelper.showErrorDialog(fragment.getActivity(), null);
            }
        } else {
            DialogHelper.showRetryDialog(fragment.getActivity(), new ScoreRetryListener(this), null);
        }
    }

}
