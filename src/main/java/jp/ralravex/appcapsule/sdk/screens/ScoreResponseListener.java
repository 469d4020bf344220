/*
 * Volley success callback for a sorted search. It closes the progress dialog, parses the stream
 * into a product, tags it with the SCORE mode and the keyword, and opens the product list with it.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;

import com.android.volley.Response.Listener;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.SearchMode;
import jp.ralravex.appcapsule.sdk.data.ECProduct;

class ScoreResponseListener implements Listener<InputStream> {

    final String keyword;
    final ProductSearchFragment fragment;

    ScoreResponseListener(ProductSearchFragment fragment, String keyword) {

        this.fragment = fragment;
        this.keyword = keyword;
    }

    public void handleScoreResponse(InputStream response) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
        ECProduct ecProduct = fragment.parseItemSearch(response);
        // The description carries the mode name and the product name carries the keyword, and the
        // product travels under the "product" argument key.
        ecProduct.setDescription(SearchMode.SCORE.name());
        ecProduct.setProductName(keyword);

        Bundle args = new Bundle();
        args.putParcelable("product", ecProduct);
        fragment.showProductList(args);
    }

    @Override
    public void onResponse(InputStream response) {
       handleScoreResponse(response);

    }

}
