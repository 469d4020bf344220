/*
 * Supplies a ViewPager with one ImageView per image name, creating views as pages come into range
 * and removing them when they leave. Each page's drawable is loaded through DrawableUtils from the
 * name at that position. The ImageView itself is the key object ViewPager uses to match pages to
 * views.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.ralravex.appcapsule.sdk.common.DrawableUtils;

class HomeTopPagerAdapter extends PagerAdapter {

    final HomeTopImage image;
    private Context context;
    /**
     * The page count is this array's length; the array is stored as given.
     */
    private String[] imageNames;

    /**
     * Constructor
     *
     * @param theView view
     * @param context context
     * @param titles names of images
     */
    public HomeTopPagerAdapter(HomeTopImage theView, Context context, String[] titles) {
        image = theView;
        this.context = context;
        imageNames = titles;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the ImageView that instantiateItem returned for this page.
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return imageNames.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Create new ImageView
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // CENTER_CROP fills the page while keeping the aspect ratio, trimming whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(DrawableUtils.loadDrawable(context, imageNames[position]));

        // Add Created ImageView to container
        ((ViewPager) container).addView(imageView, 0);
        return imageView;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the same view it adds to the
        // container.
        return view == (View) object;
    }
}
