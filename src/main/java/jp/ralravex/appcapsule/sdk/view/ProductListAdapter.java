/*
 * Shows ECProductItem objects as rows with a name, a price followed by the yen sign, and a network
 * image. getView inflates the row layout only when there is no view to recycle. It caches the
 * row's two text views and image view in a ProductViewHolder tag, then fills them for the
 * position. The list passed in is held directly, so getItems returns that same list.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.data.ECProductItem;

public class ProductListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List items;
	private ImageLoader imageLoader;
	
	public ProductListAdapter(Context context, List items, ImageLoader imageLoader) {
		inflater = LayoutInflater.from(context);

		// A null list is replaced by an empty one, giving getCount 0.
		if (items == null) {
			this.items = new ArrayList();
		} else {
			this.items = items;
		}
		
		this.imageLoader = imageLoader;
	}
	
	public List getItems() {
		return this.items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Placeholders; rows are bound straight from items by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ProductViewHolder holder;

		// A recycled row already holds its ProductViewHolder tag, so only the values are rebound.
		if (convertView == null) {

			holder = new ProductViewHolder();

			convertView = inflater.inflate(LayoutIds.list_item_img_2text, null);

			holder.title = (TextView) convertView.findViewById(ViewIds.tv1);
			holder.subtitle = (TextView) convertView.findViewById(ViewIds.tv2);
			holder.image = (NetworkImageView) convertView.findViewById(ViewIds.iv1);

			convertView.setTag(holder);

		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		holder.title.setText(((ECProductItem)items.get(position)).getName());
		// getPrice is joined by string concatenation with the yen suffix; a price of 1200 shows as
		// 1200円.
		holder.subtitle.setText(((ECProductItem)items.get(position)).getPrice() + "円");
		// Each element of items must be an ECProductItem, because every field read casts it.
		holder.image.setImageUrl(((ECProductItem)items.get(position)).getImageUrl(), imageLoader);

		return convertView;
	}

}
