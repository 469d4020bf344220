/*
 * Shows a product's variants as a list that loads more pages on scroll, and opens a tapped variant
 * in WebviewActivity. onCreate seeds offset, total and pageSize from the "product" argument's
 * getRank, getPrice and getStock. onLoadMore requests the next page, and onStoreProductParsed
 * appends it and updates the counters. The loading flag allows only one request at a time.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.toolbox.ImageLoader;

import jp.ralravex.appcapsule.sdk.ThemedActionBarActivity;
import jp.ralravex.appcapsule.sdk.R;
import jp.ralravex.appcapsule.sdk.data.ECProduct;
import jp.ralravex.appcapsule.sdk.data.ECProductItem;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.view.ACListView;
import jp.ralravex.appcapsule.sdk.view.FootViewType;
import jp.ralravex.appcapsule.sdk.view.OnLoadListener;
import jp.ralravex.appcapsule.sdk.view.ProductListAdapter;

/**
 * Paged product list. Each page adds items to the adapter, and the footer is hidden once the last
 * shown position, offset (1-based, the first start is "1") plus pageSize less one, reaches total.
 */
public class ProductListFragment2 extends ProductSearchFragment implements AdapterView.OnItemClickListener,OnLoadListener {
	private ECProduct product;
	private ProductListAdapter adapter;
	private ACListView listView;
	private int offset;
	private int total;
	private Boolean loading = false;
	private int pageSize = 20;
	/**
	 * Set in onAttach, before onCreateView builds the adapter with it.
	 */
	private Context context;

	/**
	 * Order matters here: offset moves on by the old pageSize before the reply's getStock replaces
	 * it. From offset 21 and pageSize 20, a reply with stock 5 and price 45 sets offset 41 and
	 * pageSize 5, and 46 > 45 hides the footer. Clearing loading lets the next onLoadMore send a
	 * request.
	 */
	@Override
	public void onStoreProductParsed(ECProduct extraProduct) {
		this.offset = offset + pageSize;
		this.total = extraProduct.getPrice();
		this.pageSize = extraProduct.getStock();
		adapter.getItems().addAll(extraProduct.getVariants());
		adapter.notifyDataSetChanged();
		listView.invalidate();
		if (offset+pageSize > total) {
			this.listView.setFootviewType(FootViewType.NONE);
		}
		loading = false;
	}

	/**
	 * The next start, offset plus pageSize, is sent as a string along with the product's getSize
	 * value. When the last page is already in, the footer is hidden through post, on a later UI
	 * pass.
	 */
	@Override
	public void onLoadMore() {
		// With offset 1, pageSize 20 and total 45, requests go out at starts 21 and 41; the last
		// page's 5 items give 46 > 45, which hides the footer.
		if (offset + pageSize > total) {
			this.listView.post(new FooterHideRunnable(this.listView));
		} else if (!loading) {
			loading = true;
			loadStoreCategoryItems(product.getSize(), String.valueOf(this.offset + this.pageSize), "", false);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	/**
	 * Requires a "product" argument; its values give the first page's counters.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.product = this.getArguments().getParcelable("product");
		this.offset = this.product.getRank();
		this.total = this.product.getPrice();
		this.pageSize = product.getStock();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_aclistview, container, false);
		this.listView = (ACListView) rootView.findViewById(R.id.listview);
		this.listView.setLoadNotification(this);
		adapter = new ProductListAdapter(context, this.product.getVariants(), new ImageLoader(this.getRequestQueue(),BitmapCache.getInstance()));
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		this.listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		this.listView.setBackgroundColor(Color.WHITE);
		return rootView;
	}

	/**
	 * Looks the row up in product.getVariants by position. The title and URL become pageTitle and
	 * url_key extras for the class that AppUtils.loadClass finds under "WebviewActivity".
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Bundle args = new Bundle();
		ECProductItem selectedVariantItem = (ECProductItem) this.product.getVariants().get(position);
		args.putString("pageTitle", selectedVariantItem.getTitle());
		args.putString("url_key", selectedVariantItem.getUrl());
		Intent intent = new Intent(getActivity(),AppUtils.loadClass(getActivity(), "WebviewActivity"));
		intent.putExtras(args);
		startActivity(intent);
	}

	/**
	 * Needs a ThemedActionBarActivity host; the title is the product name from the arguments.
	 */
	@Override
	public void onStart() {
		super.onStart();
		((ThemedActionBarActivity) this.getActivity()).addBackButton();
		ECProduct product = this.getArguments().getParcelable("product");
		((ThemedActionBarActivity) getActivity()).setTitleText(product.getProductName());
	}
}
