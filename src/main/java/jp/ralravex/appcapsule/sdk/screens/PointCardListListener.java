/*
 * Volley success callback that parses the response stream into a PointCardList with
 * ResponseParser. It hands the list to the owning PageFragment and then hides the loading
 * indicator in the layout captured at construction.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.PointCardList;

class PointCardListListener implements Response.Listener<InputStream> {
    final PageFragment fragment;
    private final RelativeLayout layout;

    PointCardListListener(PageFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    /**
     * The parsed list is delivered before the loading view is hidden.
     */
    public void parsePointCardList(InputStream stream) {
        PointCardList pcList = ResponseParser.parsePointCardList(stream);

        fragment.onPointCardList(pcList);

        fragment.hideLoading(layout);
    }

    @Override
    public void onResponse(InputStream response) {
        parsePointCardList(response);
    }
}
