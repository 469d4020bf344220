/*
 * Volley success callback that parses the response stream into a LinkList with ResponseParser. It
 * passes the list to the owning PageFragment and then hides the loading indicator in the captured
 * layout.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.LinkList;

class LinkListListener implements Response.Listener<InputStream> {
    final PageFragment fragment;
    private final RelativeLayout layout;

    LinkListListener(PageFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    /**
     * The list is delivered as returned by the parser, before loading is hidden.
     */
    public void parseLinkList(InputStream stream) {
        LinkList linkList = ResponseParser.parseLinkList(stream);

        fragment.onLinkList(linkList);

        fragment.hideLoading(layout);

    }

    @Override
    public void onResponse(InputStream response) {
        parseLinkList(response);
    }
}
