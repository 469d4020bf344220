/*
 * Opens the detail screen for a tapped grid cell. It starts the activity class that
 * AppUtils.loadClass resolves from the name "ContentActivity", passing the fragment's whole list,
 * the tapped position and the GALLERY_DETAIL page code as extras.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.PageType;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryFragment fragment;

    GalleryItemClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // These key names, including the spelling "possition", are what the receiving side looks
        // up, so a key renamed here alone is no longer found there.
        bundle.putInt("possition", position);
        bundle.putParcelable("list", this.fragment.list);
        bundle.putString("pageId", PageType.GALLERY_DETAIL.getCode());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this.fragment.getActivity(), AppUtils.loadClass(this.fragment.getActivity(), "ContentActivity"));
        this.fragment.startActivity(intent);
    }
}
