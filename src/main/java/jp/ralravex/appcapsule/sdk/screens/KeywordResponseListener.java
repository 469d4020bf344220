/*
 * Volley success callback for a keyword search. It closes the progress dialog, parses the stream
 * into a product, and either reports no results or opens the product list with that product as the
 * carrier.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;

import com.android.volley.Response.Listener;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.SearchMode;
import jp.ralravex.appcapsule.sdk.data.ECProduct;

class KeywordResponseListener implements Listener<InputStream> {

    final String keyword;
    final ProductSearchFragment fragment;

    KeywordResponseListener(ProductSearchFragment fragment, String keyword) {
        this.fragment = fragment;

        this.keyword = keyword;
    }

    public void handleKeywordResponse(InputStream response) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
        ECProduct ecProduct = fragment.parseItemSearch(response);

        // A stock of 0 is read as no hits and shows msg_nofound instead of a list.
        if (ecProduct.getStock() == 0) {
            DialogHelper.showMessageDialog(fragment.getActivity(), 0, StringRes.msg_nofound, null);

        } else {
            // Fields are reused before the product goes into the "product" argument: the name
            // takes the brand, the description the KEYWORD mode name, and the image URL the search
            // keyword.
            ecProduct.setProductName(ecProduct.getBrand());
            ecProduct.setDescription(SearchMode.KEYWORD.name());
            ecProduct.setImageUrl(keyword);

            Bundle args = new Bundle();
            args.putParcelable("product", ecProduct);
            fragment.showProductList(args);

        }
    }

    @Override
    public void onResponse(InputStream response) {
        handleKeywordResponse(response);

    }

}
