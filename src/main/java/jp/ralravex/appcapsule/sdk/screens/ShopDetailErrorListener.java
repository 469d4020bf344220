/*
 * Volley error callback for the shop detail request. It first delivers a null ShopDetail to the
 * fragment through the same onShopDetail call the success path uses. It then passes the error to
 * handleAcError with refresh true and the loading layout.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.data.ShopDetail;

class ShopDetailErrorListener implements Response.ErrorListener {
    private final PageFragment fragment;
    private final ApiEndpoint type;
    final private Map params;
    private final RelativeLayout layout;

    ShopDetailErrorListener(PageFragment fragment, ApiEndpoint type, Map params, RelativeLayout layout) {
        this.fragment = fragment;
        this.type = type;
        this.params = params;
        this.layout = layout;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.onShopDetail((ShopDetail)null);
        fragment.handleAcError(error, type, params, true, layout);

    }
}
