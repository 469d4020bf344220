/*
 * Volley success callback that parses the response stream into a ShopKeyWordSearchSetting with
 * ResponseParser. It delivers the result to the owning PageFragment and then hides the loading
 * indicator in the layout captured at construction.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.ShopKeyWordSearchSetting;

class KeyWordSearchListener implements Response.Listener<InputStream> {
    final PageFragment fragment;
    private final RelativeLayout layout;

    KeyWordSearchListener(PageFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    /**
     * The parsed setting reaches the fragment before loading is hidden.
     */
    public void parseKeyWordSearch(InputStream stream) {
        ShopKeyWordSearchSetting ss = ResponseParser.parseShopKeyWordSearchSetting(stream);

        fragment.onShopKeyWordSearchSetting(ss);

        fragment.hideLoading(layout);
    }

    @Override
    public void onResponse(InputStream response) {
        parseKeyWordSearch((InputStream) response);
    }
}
