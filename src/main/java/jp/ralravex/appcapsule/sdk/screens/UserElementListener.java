/*
 * Receives a Volley response as an InputStream, parses it into a UserElement and passes that to
 * the fragment, then hides the loading layout given at request time.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.UserElement;

class UserElementListener implements Response.Listener {
    private final Map params;
    final PageFragment fragment;
    private final RelativeLayout layout;

    UserElementListener(PageFragment pageFragment, Map requestParams, RelativeLayout loadingLayout ) {
        fragment = pageFragment;
        params = requestParams;
        layout = loadingLayout;
    }

    public void onStreamLoaded(InputStream inputStream) {
        UserElement userElement = ResponseParser.parseUserElement(inputStream);
        // The boolean tells the fragment whether the request carried parameters.
        fragment.onUserElement(userElement, params != null);
        fragment.hideLoading(layout );
    }

    @Override
    public void onResponse(Object object) {
        // The request must deliver an InputStream; any other type throws ClassCastException.
        onStreamLoaded((InputStream)object);
    }
}
