/*
 * Shows one category's gallery items in a three-column grid, and tapping an item opens a separate
 * activity with the whole list and the tapped position. The list comes from the "list" argument
 * or, if that is null, from a request in onStart whose response lands in onAcList. onAcList also
 * writes the list back into the arguments, so a recreated view reads it again in onCreateView
 * instead of refetching.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.view.OnLoadListener;

public class GalleryFragment extends PageFragment implements OnLoadListener {
	private GridView gridView;
	private GalleryAdapter adapter;
	private Context context3;
	/**
	 * Package-private so that GalleryItemClickListener can pass it on. It stays null until a list
	 * is supplied or fetched.
	 */
	ACList list;

	public static GalleryFragment newInstance(String pageId, String pageTitle,
			ACList list, String category) {
		GalleryFragment f = new GalleryFragment();

		Bundle args = new Bundle();
		args.putParcelable("list", list);
		args.putString("pageId", pageId);
		args.putString("categoryId", category);
		args.putString("pageTitle", pageTitle);
		f.setArguments(args);

		return f;
	}

	public void onAcList(ACList list, ApiEndpoint category) {
		if (list != null && list.getItems() != null) {
			// Saving the response in the arguments lets onCreateView restore it. Because list is
			// now non-null, onStart skips the request.
			arguments.putParcelable("list", list);
			this.list = list;
			adapter.setItems(list.getItems());
			adapter.notifyDataSetChanged();
		}
	}

	public void onLoadMore() {
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context3 = activity;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		if (container != null) {
			// Reread on every view creation, so it picks up a list saved by onAcList.
			list = (ACList) arguments.getParcelable("list");
			view = inflater.inflate(LayoutIds.fragment_acgridview, container,
					false);
			gridView = (GridView) view.findViewById(ViewIds.gv1);
			gridView.setNumColumns(3);
			// A null list gives the adapter null items, which the adapter replaces with an empty
			// list.
			adapter = new GalleryAdapter(this, context3,
					list == null ? null : list.getItems(), new ImageLoader(getRequestQueue(),
							BitmapCache.getInstance()));
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new GalleryItemClickListener(this));
			showTitle(arguments.getString("pageTitle"));
			setTitleFromSettings();
			this.applyBackgroundTo((ViewGroup) view);
		}

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		((HomeActivity) getActivity()).addBackButton();

		// Fetches only when no list exists. categoryId comes from newInstance's category argument,
		// and pageId picks the app or shop endpoint, as on the category screen.
		if (list == null) {
			String pageId = arguments.getString("pageId");
			if (pageId == null || pageId.equals("")
					|| pageId.equals(PageType.APP_GALLERY.getCode())) {
				Map params = new HashMap();
				params.put(RequestParam.category_id.toString(), arguments
						.getString("categoryId"));
				super.requestList(ApiEndpoint.app_gallery_list, params,
						Boolean.valueOf(true));
			} else {

				Map params = new HashMap();
				params.put(RequestParam.category_id.toString(), arguments
						.getString("categoryId"));
				super.requestList(ApiEndpoint.gallery_list, params,
						Boolean.valueOf(true));
			}
		}

	}
}
