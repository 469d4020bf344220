/*
 * Volley success listener for a list request: the InputStream response is parsed into an ACList
 * and passed to the fragment along with the endpoint it came from, and then the loading indicator
 * in the layout is hidden.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.ACList;

class ListLoadListener implements Response.Listener {
    final PageFragment fragment;
    final ApiEndpoint section;
    final RelativeLayout layout;

    ListLoadListener(final PageFragment p, final ApiEndpoint s, final RelativeLayout l)
    {
        fragment = p;
        section = s;
        layout = l;
    }

    @Override
    public void onResponse(Object stream)
    {
        loadList((InputStream) stream);
    }


    public void loadList(InputStream stream)
    {
        ACList list = ResponseParser.parseAcList(stream);
        // The list reaches the fragment before the indicator is hidden.
        fragment.onAcList(list, section);
        fragment.hideLoading(layout);
    }
}
