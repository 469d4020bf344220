/*
 * Volley success callback that parses the response stream into a ShopDetail with ResponseParser.
 * It passes the detail to the owning PageFragment and then hides the loading indicator in the
 * captured layout.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.ShopDetail;

class ShopDetailListener implements Response.Listener<InputStream> {
    final PageFragment fragment;
    private final RelativeLayout layout;

    ShopDetailListener(PageFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    /**
     * The detail is delivered as parsed, before loading is hidden.
     */
    public void parseShopDetail(InputStream stream) {
        ShopDetail sd = ResponseParser.parseShopDetail(stream);

        fragment.onShopDetail(sd);

        fragment.hideLoading(layout);
    }

    @Override
    public void onResponse(InputStream response) {
        parseShopDetail(response);
    }
}
