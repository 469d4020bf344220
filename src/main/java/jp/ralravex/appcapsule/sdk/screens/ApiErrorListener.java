/*
 * Volley error callback that logs HTTP failures to the crash reporter, then lets the user retry
 * loading the default products or close the screen. Each dialog button is backed by a small
 * listener that holds this object and reaches the fragment through its field.
 */
package jp.ralravex.appcapsule.sdk.screens;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

class ApiErrorListener implements ErrorListener {

    final ProductSearchFragment fragment;

    ApiErrorListener(ProductSearchFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // With no HTTP response nothing is logged, and a retry with a finish option is offered.
        if (error != null && error.networkResponse != null) {

            // The response body is decoded into an app status pair, with the code at index 0 and
            // the message at index 1, for the log line below.
            String[] codeAndMsg = AppUtils.parseAppStatusBytes(error.networkResponse.data);

            CrashReporter.getInstance().logApiError(
                    "HTTP_CODE:" + error.networkResponse.statusCode + " HTTP_MSG:"
                            + error.getMessage() + " AC_CODE:" + codeAndMsg[0] + " AC_MSG:"
                            + codeAndMsg[1]);

            // Client errors 400, 401, 403 and 404 get a retry dialog. Any other status, e.g. 500,
            // gets an error dialog whose button closes the activity.
            if (error.networkResponse.statusCode == 400 ||
                    error.networkResponse.statusCode == 401 ||
                    error.networkResponse.statusCode == 403 ||
                    error.networkResponse.statusCode == 404) {

                DialogHelper.showRetryDialog(fragment.getActivity(), new RetryDialogListener(
                                this),
                        new FinishDialogListener(this));
            } else {
                DialogHelper.showErrorDialog(fragment.getActivity(),
                        new DismissFinishListener(this));

            }

        } else {
            DialogHelper.showRetryDialog(fragment.getActivity(), new RetryDialogListener(this),
                    new FinishDialogListener(this));
        }

    }

}
