/*
 * Network response listener that casts the response to an InputStream and parses it into a
 * ShopList. It passes the result to the fragment's onShopList and then hides the given loading
 * layout. The overlay is hidden only after onShopList returns, so it stays visible while the
 * result is handled.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.ShopList;

class ShopListResponseListener implements Response.Listener
{
	final PageFragment fragment;
	final RelativeLayout layout;

	ShopListResponseListener(PageFragment fragment, RelativeLayout layout)
	{
		this.fragment = fragment;
		this.layout = layout;
	}

	public void onStreamLoaded(InputStream stream)
	{
		ShopList parsedResponse = ResponseParser.parseShopList(stream);
		fragment.onShopList(parsedResponse);
		fragment.hideLoading(layout);
	}

	@Override
	public void onResponse(Object response)
	{
		onStreamLoaded((InputStream)response);
	}

};
