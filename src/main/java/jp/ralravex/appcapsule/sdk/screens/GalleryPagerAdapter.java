/*
 * Feeds the gallery pager one DetailFragment per item of the owning GalleryFragment2's list,
 * reading the count and the list live from that fragment. As a state pager adapter, it may destroy
 * pages far from the current one and keep their saved state.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import jp.ralravex.appcapsule.sdk.data.ACListItem;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

    final GalleryFragment2 gallery;

    public GalleryPagerAdapter(GalleryFragment2 gallery, FragmentManager fm) {
        super(fm);
        this.gallery = gallery;
    }

    @Override
    public int getCount() {
        return gallery.itemCount;
    }

    @Override
    public Fragment getItem(int position) {
        DetailFragment f = DetailFragment.newInstance((ACListItem) gallery.list.getItems().get(position));
        return f;
    }
}
