/*
 * Volley error callback for list requests that chooses between an inline result and generic error
 * handling. A non-refresh request to the topics, coupon, shop_coupon or shop_topics endpoints is
 * answered with an ACList whose status is "0" and whose message is parsed from the error body.
 * Every other case passes null to onAcList and then calls handleAcError.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.data.ACList;

class ListErrorListener implements Response.ErrorListener {
    final PageFragment fragment;
    final Boolean refresh;
    final ApiEndpoint type;
    final Map params;
    final RelativeLayout layout;


    ListErrorListener(PageFragment fragment, Boolean refresh, ApiEndpoint type, Map params, RelativeLayout layout) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.type = type;
        this.params = params;
        this.layout = layout;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ACList acList = null;
        if (!refresh
                && (type == ApiEndpoint.topics || type == ApiEndpoint.coupon || type == ApiEndpoint.shop_coupon || type == ApiEndpoint.shop_topics)) {
            // With no network response there is no body, so onAcList receives null and
            // handleAcError is not called.
            if (error != null && error.networkResponse != null) {
                String[] result = AppUtils.parseAppStatusBytes((error.networkResponse.data));
                acList = new ACList();
                acList.setStatusCode("0");
                // The second element of parseAppStatusBytes' result becomes the message.
                acList.setMessage(result[1]);
            }
            fragment.onAcList(acList, type);

        } else {
            fragment.onAcList(null, type);
            fragment.handleAcError(error, type, params, refresh, layout);
        }
    }
}
