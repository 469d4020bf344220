/*
 * Click handler for the link rows built in ProductDetailFragment.bindView: it records the tapped
 * row's Bundle in the fragment's clickedLink and opens its "url" with an ACTION_VIEW intent.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

class LinkClickListener2 implements View.OnClickListener {

    final ProductDetailFragment fragment;

    LinkClickListener2(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag is the option Bundle that bindView attached to the row.
        Bundle bundle = (Bundle)v.getTag();
        fragment.clickedLink = bundle;
        String url = fragment.clickedLink.getString("url");
        // A missing or empty url still records the click but opens nothing.
        if(url != null && !url.equals("")){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(fragment.clickedLink.getString("url")));
            fragment.startActivity(intent);
        }
    }
}
