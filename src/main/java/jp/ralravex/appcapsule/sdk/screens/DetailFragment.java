/*
 * Shows one ACListItem: a zoomable photo plus a detail panel with a title, text and a list of link
 * buttons. One second after the first view creation, RevealRunnable sends a message to
 * ToggleHandler, which calls toggleDetail to reveal the panel. Taps on the photo or the panel
 * toggle the panel. CollapseCheckRunnable, ReadMoreAnimationListener and LinkClickListener read
 * and write the package-private views and flags here, switching between collapsed two-line text
 * and expanded text with links.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.Iterator;
import java.util.List;

import jp.ralravex.appcapsule.sdk.AnimationResources;
import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.DrawableResources;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.view.ACPhotoView;

public class DetailFragment extends PageFragment implements OnClickListener {
	private ACListItem item;
	private ImageLoader imageLoader;
	private LinearLayout detailLayout;
	private Animation animation;
	/**
	 * When true, the next toggleDetail shows the panel with an upward animation; when false, it
	 * hides it. It starts true, so the delayed first toggle reveals the panel.
	 */
	private Boolean expanded = true;
	private Context context2;
	/**
	 * Ensures the one-second reveal is scheduled only on the first onCreateView, not again when
	 * the view is recreated.
	 */
	private Boolean firstShow = true;
	Button readMoreButton;
	Bundle selectedLink;
	TextView contentForCountLineTV;
	TextView content1TV;
	List links;

	/**
	 * Set to true by CollapseCheckRunnable when the text exceeds two lines or links exist. Nothing
	 * here sets it back to false.
	 */
	Boolean collapsible = false;
	private ACPhotoView photoView;

	public static DetailFragment newInstance(ACListItem item) {
		DetailFragment f = new DetailFragment();

		Bundle args = new Bundle();
		args.putParcelable("item", item);
		f.setArguments(args);

		return f;
	}

	LinearLayout contentListLL;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context2 = activity;
	}

	/**
	 * Only animates the panel and leaves its visibility unchanged. collapsed=true plays the expand
	 * animation after read-more. false plays the hide animation, whose listener restores the
	 * collapsed two-line state when it ends.
	 */
	private void animateDetail(Boolean collapsed) {

		detailLayout.clearAnimation();
		// Start the animations
		if (collapsed) {
			animation = AnimationUtils.loadAnimation(context2,
					AnimationResources.gallery_up_in2);
		} else {
			animation = AnimationUtils.loadAnimation(context2,
					AnimationResources.gallery_down_out);
			animation.setAnimationListener(new ReadMoreAnimationListener(this));
		}
		detailLayout.setAnimation(animation);
	}

	final void toggleDetail() {
		detailLayout.clearAnimation();
		// Start the animations
		if (expanded) {
			animation = AnimationUtils.loadAnimation(context2,
					AnimationResources.gallery_up_in);
			detailLayout.setVisibility(View.VISIBLE);
			detailLayout.setAnimation(animation);
		} else {
			animation = AnimationUtils.loadAnimation(context2,
					AnimationResources.gallery_down_out);
			detailLayout.setAnimation(animation);
			detailLayout.setVisibility(View.INVISIBLE);
		}
		// Flipped on every call, so successive calls alternate between showing and hiding.
		expanded = !expanded;
	}

	@Override
	public void onClick(View v) {
		// PhotoTapListener routes photo taps here with the photo view, so both photo and panel
		// taps take this branch. An invisible read-more button means the text is currently
		// expanded, so the tap collapses the text instead of hiding the panel.
		if (v.getId() == ViewIds.ImagePV || v.getId() == ViewIds.detailLL) {
			if (collapsible && readMoreButton.getVisibility() == View.INVISIBLE)
				animateDetail(false);
			else
				toggleDetail();
		} else if (v.getId() == ViewIds.readmoreBtn) {
			// Expanded text is capped at 100 lines; ReadMoreAnimationListener sets the limit back
			// to 2.
			content1TV.setMaxLines(100);
			content1TV.invalidate();
			v.setVisibility(View.INVISIBLE);
			contentListLL.setVisibility(View.VISIBLE);
			animateDetail(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		if (container != null) {
			// The item comes only from the argument Bundle that newInstance filled.
			item = (ACListItem) arguments.getParcelable("item");

			view = inflater.inflate(LayoutIds.fragment_gallery_detail, container,
					false);

			photoView = (ACPhotoView) view.findViewById(ViewIds.ImagePV);
			// Created once per fragment and kept when the view is recreated.
			if (imageLoader == null) {
				imageLoader = new ImageLoader(getRequestQueue(), BitmapCache.getInstance());
			}
			// Zero resource ids mean no placeholder or error image is set. The photo URL comes
			// from item.getStartDate().
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					photoView, 0, 0);
			imageLoader.get(item.getStartDate(), listener);
			photoView
					.setOnViewTapListener(new PhotoTapListener(this));

			detailLayout = (LinearLayout) view.findViewById(ViewIds.detailLL);
			detailLayout.setOnClickListener(this);

			TextView nameView = (TextView) view.findViewById(ViewIds.title1TV);
			nameView.setText(item.getThumbnailUrl());

			readMoreButton = (Button) view.findViewById(ViewIds.readmoreBtn);
			readMoreButton.setOnClickListener(this);

			contentListLL = (LinearLayout) view
					.findViewById(ViewIds.contentListLL);

			// Each entry is a Bundle read by its "title" key below and by its "url" key in
			// LinkClickListener.
			links = item.getOptions();

			contentForCountLineTV = (TextView) view
					.findViewById(ViewIds.contentForCountLineTV);
			// Both text views get the same text, and the line count of contentForCountLineTV
			// decides whether the text is collapsible.
			contentForCountLineTV.setText(item.getLinkUrl());

			content1TV = (TextView) view.findViewById(ViewIds.content1TV);
			content1TV.setText(item.getLinkUrl());
			// Posted so the check runs after layout, when getLineCount reflects the wrapped text;
			// before layout it returns 0.
			content1TV.post(new CollapseCheckRunnable(this));

			// Each titled link becomes a row in contentListLL. The row is tagged with its Bundle
			// so the shared click listener can read the url.
			if (links != null && links.size() != 0) {
				int linkTextSize = (int) getActivity().getResources()
						.getDimension(DimenResources.textsize14);

				LinearLayout linkContainer;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.topMargin = (int) getActivity().getResources()
						.getDimension(DimenResources.margin14dp);

				String linkTitle;
				TextView tv;
				Bundle link;
				Iterator iterator = links.iterator();
				linkContainer = null;
				while (iterator.hasNext()) {
					link = (Bundle) iterator.next();

					// links after the first untitled one are not shown
					linkTitle = link.getString("title");
					if (linkTitle == null || linkTitle.equals(""))
						break;

					linkContainer = (LinearLayout) LinearLayout.inflate(
							getActivity(), LayoutIds.item_list_link, null);
					linkContainer.setTag(link);
					linkContainer
							.setBackgroundResource(DrawableResources.link_btn_waku);
					linkContainer.setOnClickListener(linkClickListener);
					contentListLL.addView(linkContainer, params);

					tv = (TextView) linkContainer.findViewById(ViewIds.text1);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, linkTextSize);
					tv.setTextColor(Color.WHITE);
					tv.setText(linkTitle);

				}
				// Only the last added row has its divider drawable cleared.
				if (linkContainer != null)
					linkContainer.setDividerDrawable(null);

			}

			// Waits 1000 ms before sending the reveal message.
			if (firstShow) {
				handler.postDelayed(new RevealRunnable(this), 1000L);
				firstShow = false;
			}
		}
		return view;
	}

	/**
	 * Shared by every link row. It is created during construction, so it exists before
	 * onCreateView adds the rows.
	 */
	public OnClickListener linkClickListener = new LinkClickListener(this);

	/**
	 * Created with the fragment, on the constructing thread's Looper; RevealRunnable sends message
	 * 0 to it.
	 */
	Handler handler = new ToggleHandler(this);

	/**
	 * Returns the photo to its minimum scale, with focal point (0, 0) and no animation. Does
	 * nothing before the view exists.
	 */
	public void resetZoom() {
		if (photoView != null) {
			photoView.attacher.setScale(photoView.attacher.getMinimumScale(), 0, 0,
					false);
			photoView.attacher.update();
		}
	}
}
