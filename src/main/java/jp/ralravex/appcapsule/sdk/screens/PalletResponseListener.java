/*
 * Volley success callback that parses the response stream into a Pallet, hands it to the
 * PageFragment, and then hides the loading view in the layout given at construction.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response.Listener;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.Pallet;

class PalletResponseListener implements Listener<InputStream> {

    final RelativeLayout layout;

    final PageFragment fragment;

    PalletResponseListener(PageFragment fragment, RelativeLayout layout) {

        this.fragment = fragment;
        this.layout = layout;
    }

    public void handlePallet(InputStream response) {

        Pallet pallet = ResponseParser.parsePallet(response);

        // The fragment receives the pallet before the loading indicator is removed.
        fragment.onPallet(pallet);
        fragment.hideLoading(layout);
    }

    @Override
    public void onResponse(InputStream response) {
        handlePallet(response);

    }

}
