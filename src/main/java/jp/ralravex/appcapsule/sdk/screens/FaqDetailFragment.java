/*
 * Shows one FAQ entry, with the title from the item's getThumbnailUrl and the body from
 * getLinkUrl, over a splash view that is hidden once the text is set. The item comes from the
 * arguments bundle that newInstance fills. When it is absent, onStart asks the faq_detail endpoint
 * for the entry named by the stored itemId, and the reply arrives in onAcListItem.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.R;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.RequestParam;

public class FaqDetailFragment extends PageFragment {
	private ViewGroup rootView;
	private RelativeLayout splash;
	private ACListItem item;

	public static FaqDetailFragment newInstance(String title, String id, ACListItem item) {
		Bundle args = new Bundle();
		args.putParcelable("item", item);
		args.putString("pageTitle", title);
		args.putString("itemId", id);
		FaqDetailFragment fragment = new FaqDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Also saves the fetched item into the arguments, so a later onStart shows it without another
	 * request. A null reply changes nothing and leaves the splash up.
	 */
	@Override
	public void onAcListItem(ACListItem item) {
		if (item != null) {
			this.item = item;
			this.arguments.putParcelable("item", item);
			showItem();
		}
	}

	/**
	 * Needs rootView and splash from onCreateView.
	 */
	public void showItem() {
		((TextView) rootView.findViewById(R.id.titleTv)).setText(this.item.getThumbnailUrl());
		((TextView) rootView.findViewById(R.id.contentTv)).setText(this.item.getLinkUrl());
		splash.setVisibility(View.GONE);
	}

	/**
	 * Reads the item from the arguments before inflating, so onStart knows whether a fetch is
	 * needed.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		this.item = (ACListItem) this.arguments.getParcelable("item");
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_detail_faq, container, false);
		this.splash = (RelativeLayout) rootView.findViewById(R.id.splash);
		showTitle(this.arguments.getString("pageTitle"));
		setTitleFromSettings();
		applyTagStyles(rootView);
		applyBackgroundTo(rootView);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		((HomeActivity) this.getActivity()).addBackButton();
		if (item != null) {
			showItem();
		} else {
			Map params = new HashMap();
			params.put(RequestParam.faq_id.toString(), this.arguments.getString("itemId"));
			this.requestContent(ApiEndpoint.faq_detail, params, this.splash);
		}
	}
}
