/*
 * Turns a Volley response stream into an ACListItem with ResponseParser and hands it to the owning
 * PageFragment. It then hides the loading indicator in the layout given at construction.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.ACListItem;

class ACListItemListener implements Response.Listener<InputStream> {
    final PageFragment fragment;
    private final RelativeLayout layout;

    ACListItemListener(PageFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    /**
     * Whatever the parser returns is passed on unchecked. The item is delivered before loading is
     * hidden.
     */
    public void parseACListItem(InputStream stream) {
        ACListItem li = ResponseParser.parseAcListItem(stream);

        fragment.onAcListItem(li);

        fragment.hideLoading(layout);
    }

    @Override
    public void onResponse(InputStream response) {
        parseACListItem(response);
    }
}
