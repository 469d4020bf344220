/*
 * Volley success callback that parses the stream with the fragment's item search parser and passes
 * the product to onProductParsed. HomeFragment, for one, stores a non-null product and posts a
 * redraw.
 */
package jp.ralravex.appcapsule.sdk.screens;

import com.android.volley.Response.Listener;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.data.ECProduct;

class ProductResponseListener2 implements Listener<InputStream> {

    final ProductSearchFragment fragment;

    ProductResponseListener2(ProductSearchFragment fragment) {

        this.fragment = fragment;
    }

    public void handleProduct(InputStream response) {
        ECProduct ecProduct = fragment.parseItemSearch(response);

        fragment.onProductParsed(ecProduct);

    }
    @Override
    public void onResponse(InputStream response) {
      handleProduct(response);
    }

}
