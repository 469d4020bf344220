/*
 * Pages through a list of image URL strings, inflating one layout per page. Each page's
 * NetworkImageView fetches its URL through the shared Volley ImageLoader. Both the constructor and
 * setItems store a null list as an empty one, so getCount never sees null. The inflated
 * LinearLayout is both the child added to the pager and the object returned to it, which
 * isViewFromObject relies on.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;

public class ImagePagerAdapter extends PagerAdapter {

	private Context context = null;
	/**
	 * Elements are cast to String when pages are built, so each one must be a URL string.
	 */
	private List items;
	private ImageLoader imageLoader;

	public ImagePagerAdapter(Context context, List items, ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
		
		if (items == null) {
			this.items = new ArrayList();
		} else {
			this.items = items;
		}
	}
	
	/**
	 * Like the constructor, this stores a null list as an empty one.
	 */
	public void setItems(List items) {
		this.items = items == null ? new ArrayList() : items;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object){
        container.removeView((View)object);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// Inflated without a parent; the addView call below attaches it to the pager.
		LinearLayout view = (LinearLayout)LayoutInflater.from(this.context).inflate(LayoutIds.item_detail_image2, null);

		NetworkImageView nwImage = (NetworkImageView) view.findViewById(ViewIds.nwImage);
		// Casts the item at this position to String and loads that URL into the page
		// asynchronously through imageLoader.
		nwImage.setImageUrl((String)items.get(position), imageLoader);
		
		((ViewPager)container).addView(view, 0);

		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == (View)arg1;
	}
}
