/*
 * Shows the shops of a FavoriteShopList as list rows, each with a name, a network-loaded image and
 * a favorite icon. getView inflates a row only when there is none to recycle. It caches the row's
 * views in a FavoriteShopViewHolder kept as the row's tag, then rebinds them for the position. The
 * icon state comes from the public favoriteMap, which callers must fill before rows are drawn. The
 * map is keyed by shop id, and the value "1" selects the on icon.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.DrawableResources;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.data.FavoriteShopList;
import jp.ralravex.appcapsule.sdk.data.ShopListItem;

public class FavoriteShopAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List items = null;
	private ImageLoader imageLoader = null;
	private Context context = null;
	/**
	 * Maps shop id to a flag string. The constructor leaves it null, so it must be assigned before
	 * the first getView.
	 */
	public Map favoriteMap = null;
	
	public FavoriteShopAdapter(Context context, FavoriteShopList list, ImageLoader imageLoader) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount returns 0.
		if (list == null) {
			items = new ArrayList();
		} else {
			items = list.getShopList();
		}
		this.imageLoader = imageLoader;
	}
	
	/**
	 * The list must be non-null here, because getShopList is called on it directly. Callers still
	 * need notifyDataSetChanged for the rows to redraw.
	 */
	public void setItems(FavoriteShopList list) {
		items = list.getShopList();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		
		// getItem and getItemId return placeholders; getView binds rows from items by position
		// instead.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		
		FavoriteShopViewHolder holder;
		
		// A recycled row already carries its holder in the tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView == null){
			holder = new FavoriteShopViewHolder();
			
			convertView = inflater.inflate(LayoutIds.list_item_favorite_shop, null);
			
			holder.title = (TextView) convertView.findViewById(ViewIds.tv1);
			holder.image = (NetworkImageView) convertView.findViewById(ViewIds.iv1);
			holder.favoriteIcon = (ImageView) convertView.findViewById(ViewIds.favoriteIconImage);
			
			convertView.setTag(holder);
		} else {
			holder = (FavoriteShopViewHolder) convertView.getTag();
		}
		
        ShopListItem item = (ShopListItem)items.get(i);

		holder.title.setText(item.getName());
		holder.image.setImageUrl(((ShopListItem)items.get(i)).getImageUrl(), imageLoader);
		
		// Every displayed shop id needs an entry in favoriteMap. Only the exact string "1" shows
		// the on icon; any other value shows the off icon.
		if (((String)favoriteMap.get(item.getShopId())).equals("1")) {
			holder.favoriteIcon.setImageDrawable(context.getResources().getDrawable(DrawableResources.ic_favorite_on2));
		} else {
			holder.favoriteIcon.setImageDrawable(context.getResources().getDrawable(DrawableResources.ic_favorite_off2));
		}
		
		return convertView;
	}

}
