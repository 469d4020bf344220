/*
 * Volley success callback for ProductListFragment searches. It parses the response stream with the
 * fragment's parseItemSearch, copies the new paging state into the fragment, and replaces the
 * adapter's items or appends to them. It then clears the loading flag, marks the pending sort as
 * applied and closes the progress dialog.
 */
package jp.ralravex.appcapsule.sdk.screens;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.data.ECProduct;
import jp.ralravex.appcapsule.sdk.view.FootViewType;

class ProductResponseListener3 implements Response.Listener{
	final ProductListFragment fragment;

	ProductResponseListener3(ProductListFragment productlistfragment) {
		fragment = productlistfragment;
	}

	public void parseProducts(InputStream inputstream) {
		ECProduct ecproduct = fragment.parseItemSearch(inputstream);
		// Rank, price and stock are read as start position, total count and page size, as in
		// ProductListFragment.onCreate.
		fragment.page = ecproduct.getRank();
		fragment.pageCount = ecproduct.getPrice();
		fragment.pageSize = ecproduct.getStock();
		// The first page replaces the current list
		if (fragment.page == 1)
			fragment.adapter.getItems().clear();
		fragment.adapter.getItems().addAll(ecproduct.getVariants());
		fragment.adapter.notifyDataSetChanged();
		fragment.listView.invalidate();
		if (fragment.page == 1)
			fragment.listView.setSelection(0);
		// page is 1-based, so page + pageSize - 1 is the last shown position
		if (fragment.page + fragment.pageSize > fragment.pageCount)
			fragment.listView.setFootviewType(FootViewType.NONE);
		fragment.loading = Boolean.valueOf(false);
		fragment.appliedSort = fragment.selectedSort;
		if (fragment.progressDialog2 != null && fragment.progressDialog2.isShowing())
			fragment.progressDialog2.cancel();
	}

	@Override
	public void onResponse(Object obj) {
		parseProducts((InputStream)obj);
	}
}
