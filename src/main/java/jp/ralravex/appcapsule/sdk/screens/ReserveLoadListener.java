/*
 * Volley success listener for a reservation request: the InputStream response is parsed into a
 * Reserve and handed to the fragment's onReserve, and then the loading indicator in the given
 * layout is hidden.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.Reserve;

class  ReserveLoadListener implements Response.Listener
{
    final PageFragment fragment;
    final RelativeLayout layout;

    ReserveLoadListener(final PageFragment ns1, final RelativeLayout alayout1)
    {
        super();
        fragment = ns1;
        layout = alayout1;
    }

    @Override
    public void onResponse(Object stream)
    {
        // The response must be an InputStream, or this cast fails.
        loadReserve((InputStream) stream);
    }


    public void loadReserve(InputStream stream)
    {
        Reserve reserve = ResponseParser.parseReserve(stream);
        fragment.onReserve(reserve);
        fragment.hideLoading(layout);
    }
}
