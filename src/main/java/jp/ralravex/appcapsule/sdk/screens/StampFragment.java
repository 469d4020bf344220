/*
 * Stamp card screen that fetches the user's stamp data, fills a grid with stamp slots, lists
 * benefits that can be redeemed with tickets, and shows share, attention and expiry details.
 * onStart requests the stamp when none is held. The result arrives through onStamp, and showStamp
 * builds the view from it. The card background and small stamp image come from URLs or bundled
 * fallbacks and are kept in fields, so later starts reuse them. A receiver for scanned QR codes
 * lives from onCreate to onDestroy, and a guide button is added to the action bar on each start
 * and removed on each stop. When LogFlags.LOG_ERRORS is set, fixed values replace the server
 * counts and a different endpoint is requested.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.DrawableResources;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.LogFlags;
import jp.ralravex.appcapsule.sdk.data.Stamp;
import jp.ralravex.appcapsule.sdk.view.ACNetworkImageView1;

public class StampFragment extends PageFragment
{
	/**
	 * Latest stamp data from onStamp; stays null until the first response, and onStart uses that
	 * to decide whether to request it.
	 */
	Stamp stamp;

	/**
	 * Slot count handed to the adapter; it is 0 until updateStampState parses stamp_count, or 1
	 * when LOG_ERRORS is set.
	 */
	private int maxStamps = 0;

	private GridView stampCardGrid;

	private TextView ticketCountView;

	private LinearLayout benefitLayout;

	private LinearLayout benefitParentLayout;

	private LinearLayout shareLayout;

	/**
	 * Share message built by showStamp; it stays null until a share entry with type_code "3" is
	 * found.
	 */
	String shareText;

	private LinearLayout attentionLayout;

	private TextView attentionView;

	private RelativeLayout loadingLayout;

	private TextView expireView;

	private StampGridAdapter stampAdapter;

	private ViewGroup rootView;

	/**
	 * Small stamp image; stays null until setSmallStampImage or updateStampState sets it, and
	 * showStampGetDialog shows it only when present.
	 */
	Drawable smallStampDrawable;

	/**
	 * Scaled card background, kept so loadCardBackground can reapply it without loading again.
	 */
	private Drawable cardDrawable;

	/**
	 * Scales the card layout to the grid's current width: scale is grid width divided by the
	 * design card width, and height, padding and spacing are multiplied by it. For example, a 720
	 * px grid with a 360 px design width gives scale 2.0, so every space dimension doubles. The
	 * grid must already be laid out, because before layout getWidth is 0 and the height would
	 * collapse to 0.
	 */
	final void applyStampCardSize()
	{
		int stampCardWidth = getResources().getDimensionPixelSize(DimenResources.stamp_card_width_size);
		int stampCardHeight = getResources().getDimensionPixelSize(DimenResources.stamp_card_height_size);
		
		scale = (float)stampCardGrid.getWidth() / (float)stampCardWidth;
		// Height keeps the design aspect ratio: design height times scale, truncated to int.
		LinearLayout.LayoutParams stampCardGridParams = new LinearLayout.LayoutParams(stampCardGrid.getWidth(), (int)(stampCardHeight * scale));
		stampCardGrid.setLayoutParams(stampCardGridParams);

		int padding = (int)(getResources().getDimensionPixelSize(DimenResources.space_11dp) * scale);
		int paddingTop = (int)(getResources().getDimensionPixelSize(DimenResources.space_26dp)* scale);
		int verticalSpace = (int)(getResources().getDimensionPixelSize(DimenResources.space_10dp)* scale);
		
		stampCardGrid.setPadding(padding, paddingTop, padding, 0);
		stampCardGrid.setVerticalSpacing(verticalSpace);
		// Horizontal spacing reuses the side padding value.
		stampCardGrid.setHorizontalSpacing(padding);
		stampAdapter.setScale(scale);
	}

	/**
	 * Given null, it tries AppUtils.loadBitmap for "stamp_small" and then the bundled small stamp
	 * drawable. It then refreshes the adapter so grid cells redraw with the new image.
	 */
	public void setSmallStampImage(Bitmap image)
	{
		if(image == null)
		{
			Bitmap smallBm = AppUtils.loadBitmap(getActivity(), "stamp_small");
			if(smallBm == null)
				smallStampDrawable = context.getResources().getDrawable(DrawableResources.stamp_stamp_small);
			else
				smallStampDrawable = new BitmapDrawable(context.getResources(), smallBm);
		}
		else
			smallStampDrawable = new BitmapDrawable(context.getResources(), image);
		stampAdapter.notifyDataSetChanged();
	}

	@Override
	public void onStamp(Stamp stamp)
	{
		this.stamp = stamp;
		showStamp();
	}

	/**
	 * Builds the background from the given bitmap, or for null from
	 * AppUtils.loadBitmap("stamp_card") and then the bundled drawable, scaled evenly to the grid
	 * width. For example, a 1080 px image on a 540 px grid is scaled by 0.5 in both directions.
	 * The grid must already be laid out.
	 */
	public void setCardBackground(Bitmap image)
	{
		if(image == null)
		{
			image = AppUtils.loadBitmap(getActivity(), "stamp_card");
			if(image == null)
			{
				cardDrawable = context.getResources().getDrawable(DrawableResources.stamp_card);
				// The cast requires the bundled card drawable to be a BitmapDrawable so its bitmap
				// can be scaled.
				image = ((BitmapDrawable)cardDrawable).getBitmap();
			}
		}

		float screenScale = (float)stampCardGrid.getWidth() / (float)image.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(screenScale, screenScale);
		Bitmap smallBg = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, false);

		// The scaled result replaces cardDrawable, so later loadCardBackground calls reapply it
		// directly.
		cardDrawable = new BitmapDrawable(context.getResources(), smallBg);
		stampCardGrid.setBackgroundDrawable(cardDrawable);
	}

	/**
	 * OK goes to UseTicketClickListener with the dialog and tagString, and Cancel goes to
	 * CancelClickListener3, which cancels the dialog.
	 */
	public void showUseTicketDialog(String tagString)
	{
		LayoutInflater factory = LayoutInflater.from(getActivity());
		LinearLayout dialogView = (LinearLayout)factory.inflate(LayoutIds.dialog_stamp_useticket, null);
		Dialog dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
		Button okBtn = (Button)dialogView.findViewById(ViewIds.useticketBtn);
		Button cancelBtn = (Button)dialogView.findViewById(ViewIds.cancelBtn);
		okBtn.setOnClickListener(new UseTicketClickListener(this, dialog, tagString));

		cancelBtn.setOnClickListener(new CancelClickListener3(this, dialog));

		dialog.show();
	}

	/**
	 * The body string is handed unchanged to PinConfirmClickListener along with the entry field,
	 * and Cancel goes to DialogCancelClickListener.
	 */
	public void showPinDialog(final String body)
	{
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		LinearLayout pinView = (LinearLayout)inflater.inflate(LayoutIds.dialog_edittext, null);
		EditText pinEdit = (EditText)pinView.findViewById(ViewIds.edittext);
		pinEdit.setOnFocusChangeListener(new EditTextFocusListener(this, pinEdit));
		// Focus is requested after the focus listener is attached, so that listener sees the
		// change.
		pinEdit.requestFocus();

		Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle("PINコード").setView(pinView).setPositiveButton(android.R.string.ok, new PinConfirmClickListener(this, pinEdit, body))
				.setNegativeButton(android.R.string.cancel, new DialogCancelClickListener(this)).create();
		dialog.show();
	}

	/**
	 * Needs a non-null stamp. It rebuilds benefit rows, updates slots and ticket count or shows
	 * the stamp-get dialog depending on status, then sets share, attention and expiry details and
	 * the card background. Last, it posts a RefreshTask to the grid and hides the loading overlay.
	 */
	public void showStamp()
	{
		// Rows are cleared first so repeated calls, such as onStart with a held stamp, do not
		// duplicate benefits.
		benefitLayout.removeAllViews();
		if(stamp.getBenefits() != null && stamp.getBenefits().size() != 0)
		{
			// One loader on the shared BitmapCache serves every benefit image in this pass.
			ImageLoader benifitImageLoader = new ImageLoader(getRequestQueue(), BitmapCache.getInstance());
			for(int j = 0; j < stamp.getBenefits().size(); j++)
			{
				Bundle benifit = (Bundle)stamp.getBenefits().get(j);
				LinearLayout view = (LinearLayout)LinearLayout.inflate(getActivity(), LayoutIds.item_benifit, null);
				TextView countTV = (TextView)view.findViewById(ViewIds.benifitCountTV);
				TextView nameTV = (TextView)view.findViewById(ViewIds.benifitNameTV);
				ACNetworkImageView1 imageIV = (ACNetworkImageView1)view.findViewById(ViewIds.benifitImageIV);
				Button useBtn = (Button)view.findViewById(ViewIds.benifitUseBtn);

				countTV.setText(getString(StringRes.ticket, benifit.getString("use_ticket")));
				nameTV.setText(benifit.getString("benefit_name"));
				imageIV.setImageUrl(benifit.getString("image"), benifitImageLoader);
				// Each button carries its benefit_id as its tag, and every button gets a
				// TagClickListener.
				useBtn.setTag(benifit.getString("benefit_id"));
				useBtn.setOnClickListener(new TagClickListener(this));

				// A benefit costing more tickets than the user holds gets a non-clickable button
				// with the stamp_btn_use1_2 background. For example, use_ticket "5" with ticket
				// count "3" is disabled, while "3" with "3" is not. Under LOG_ERRORS the
				// comparison is against a fixed 99, the same value updateTicketCount shows. Both
				// strings go through Integer.parseInt, so non-numeric values throw
				// NumberFormatException.
				if(!LogFlags.LOG_ERRORS)
				{
					if(Integer.parseInt(benifit.getString("use_ticket")) > Integer.parseInt(stamp.getTicketCount()))
					{
						useBtn.setClickable(false);
						useBtn.setBackgroundResource(DrawableResources.stamp_btn_use1_2);
					}
				}
				else if(Integer.parseInt(benifit.getString("use_ticket")) > 99)
				{
					useBtn.setClickable(false);
					useBtn.setBackgroundResource(DrawableResources.stamp_btn_use1_2);
				}

				// The divider line is hidden on the last row only.
				if(j == stamp.getBenefits().size() - 1)
					view.findViewById(ViewIds.line).setVisibility(View.GONE);
				benefitLayout.addView(view);
			}
		}

		// With no rows, including a missing or empty benefit list, the whole benefit section is
		// hidden.
		if(benefitLayout.getChildCount() == 0)
			benefitParentLayout.setVisibility(View.GONE);

		// Status "1" refreshes slots and ticket count, while "20" and "21" show the stamp-get
		// dialog instead; any other status does neither.
		if(stamp.getStatus().equals("1"))
		{
			updateStampState();
			updateTicketCount();
		}
		else if(stamp.getStatus().equals("20") || stamp.getStatus().equals("21"))
			showStampGetDialog();

		List<Bundle> shareList = stamp.getShareList();
		if(shareList != null && shareList.size() != 0)
			for(int j = 0; j < shareList.size(); j++)
			{
				Bundle shareInfo = shareList.get(j);
				if(shareInfo.getString("type_code").equals("3"))
				{
					TextView shareTV = (TextView)shareLayout.findViewById(ViewIds.shareTV);
					shareText = getString(StringRes.share_getstamp, shareInfo.getString("type_stamp"));
					shareTV.setText(shareText);
					shareLayout.setVisibility(View.VISIBLE);
				}
			}

		// A null or empty attention leaves the attention section as it is.
		if(stamp.getAttention() != null && !stamp.getAttention().equals(""))
		{
			attentionView.setText(stamp.getAttention());
			attentionLayout.setVisibility(View.VISIBLE);
		}
		// An empty expiry shows the fixed 期限なし text and hides the end suffix; otherwise
		// AppUtils.formatDateJapanese formats the date.
		if(stamp.getExpireDate().equals(""))
		{
			expireView.setText("期限なし");
			rootView.findViewById(ViewIds.expireEndTV).setVisibility(View.GONE);
		}
		else
			expireView.setText(AppUtils.formatDateJapanese(stamp.getExpireDate()));

		loadCardBackground();

		// Posting defers RefreshTask to the grid's message queue instead of running it inside this
		// pass.
		stampCardGrid.post(new RefreshTask(this));
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Sets the slot count from stamp_count, or 1 under LOG_ERRORS, and passes it to the adapter
	 * with a flag that is true only for status "21". Then, if no small stamp image exists yet, it
	 * uses the bundled image for an empty URL or loads the URL.
	 */
	public void updateStampState()
	{
		if(LogFlags.LOG_ERRORS)
			maxStamps = 1;
		else
			maxStamps = Integer.parseInt(stamp.getStampCount());
		
		stampAdapter.updateCount((stamp.getStatus().equals("21") ? true : false), maxStamps);

		if(smallStampDrawable == null)
		{
			if(stamp == null || stamp.getStampImageUrl().equals(""))
			{
				smallStampDrawable = context.getResources().getDrawable(DrawableResources.stamp_stamp_small);
				stampAdapter.notifyDataSetChanged();
			}
			else
			{
				ImageLoader imageLoader = new ImageLoader(getRequestQueue(), BitmapCache.getInstance());
				// The image arrives later through SmallStampImageListener, and until then
				// smallStampDrawable stays null.
				imageLoader.get(stamp.getStampImageUrl(), new SmallStampImageListener(this));
			}
		}
	}

	/**
	 * The ticket count string is shown as received; under LOG_ERRORS it shows 99, the same limit
	 * used to gate benefit buttons.
	 */
	public void updateTicketCount()
	{
		if(LogFlags.LOG_ERRORS)
			ticketCountView.setText("99");
		else
			ticketCountView.setText(stamp.getTicketCount());
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The receiver listens for the package-qualified STAMP_QRCODE action. stampQrReceiver is
		// already set here because field initializers run when the fragment is constructed, before
		// onCreate.
		getActivity().registerReceiver(stampQrReceiver, new IntentFilter(getActivity().getPackageName() + ".STAMP_QRCODE"));
	}

	/**
	 * Adds the guide button to the action bar's custom view. That view must contain
	 * actionbarRightRl for the lookup to succeed.
	 */
	public void addStampGuideButton()
	{
		Button stampGuide = new Button(getActivity());
		// The fixed id is what removeStampGuideButton searches for.
		stampGuide.setId(ViewIds.btn_stamp_guide);
		stampGuide.setText(StringRes.stamp_guide);
		stampGuide.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)getActivity().getResources().getDimension(DimenResources.textsize14));
		// Text colour comes from the inherited menuTextColor string, parsed by
		// AppUtils.parseColor.
		stampGuide.setTextColor(AppUtils.parseColor(menuTextColor));

		int[] attrs = new int[] { android.R.attr.selectableItemBackground /* index 0 */};
		TypedArray ta = getActivity().obtainStyledAttributes(attrs);
		Drawable drawableFromTheme = ta.getDrawable(0);
		// The TypedArray is recycled right after the drawable is read, as the API requires.
		ta.recycle();
		stampGuide.setBackgroundDrawable(drawableFromTheme);

		stampGuide.setOnClickListener(new StampGuideClickListener(this));

		RelativeLayout container = (RelativeLayout)getActivity().getActionBar().getCustomView().findViewById(ViewIds.actionbarRightRl);
		container.addView(stampGuide, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Looked up by id, so calling this when no button was added does nothing. This guards the
	 * onStop/onStart pairing.
	 */
	public void removeStampGuideButton()
	{
		RelativeLayout container = (RelativeLayout)getActivity().getActionBar().getCustomView().findViewById(ViewIds.actionbarRightRl);
		Button stampGuide = (Button)container.findViewById(ViewIds.btn_stamp_guide);
		if(stampGuide != null)
			container.removeView(stampGuide);
	}

	/**
	 * Only finds views and attaches listeners; the data is filled in later by showStamp. The
	 * adapter starts with the current maxStamps, which is 0 on first creation.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{
		if(parent == null)
			return null;
		rootView = (ViewGroup)inflater.inflate(LayoutIds.fragment_stamp, parent, false);

		benefitLayout = (LinearLayout)rootView.findViewById(ViewIds.benefitLL);
		benefitParentLayout = (LinearLayout)rootView.findViewById(ViewIds.benefitParentLL);
		stampCardGrid = (GridView)rootView.findViewById(ViewIds.stampCard);
		
		stampAdapter = new StampGridAdapter(this, getActivity(), maxStamps);
		stampCardGrid.setAdapter(stampAdapter);
		
		ticketCountView = (TextView)rootView.findViewById(ViewIds.ticketTV);
		Button qrBtn = (Button)rootView.findViewById(ViewIds.qrBtn);
		qrBtn.setOnClickListener(new QrCodeClickListener(this));
		
		Button facebookBtn = (Button)rootView.findViewById(ViewIds.facebookBtn);
		facebookBtn.setOnClickListener(new FacebookShareClickListener(this));
		
		Button twitterBtn = (Button)rootView.findViewById(ViewIds.twitterBtn);
		twitterBtn.setOnClickListener(new TwitterShareClickListener(this));
		
		applyBackgroundTo(rootView);
		applyTagStyles(rootView);

		shareLayout = (LinearLayout)rootView.findViewById(ViewIds.shareLL);
		attentionLayout = (LinearLayout)rootView.findViewById(ViewIds.attentionLL);
		attentionView = (TextView)rootView.findViewById(ViewIds.attentionTV);
		loadingLayout = (RelativeLayout)rootView.findViewById(ViewIds.splash);
		expireView = (TextView)rootView.findViewById(ViewIds.expireTV);
		return rootView;
	}

	@Override
	public void onDestroy()
	{
		// Pairs with the registration in onCreate; both go through getActivity(), so the same
		// activity that registered the receiver unregisters it.
		getActivity().unregisterReceiver(stampQrReceiver);
		super.onDestroy();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		Log.v("mou", "==========stamp onStop");
		removeStampGuideButton();
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// getBoolean gives false for a missing TAB key, so the back button is added unless the
		// page was opened as a tab.
		final Boolean fromTab = getArguments().getBoolean("TAB");
		if(fromTab == null || fromTab == false)
			((HomeActivity)getActivity()).addBackButton();

		showTitle(arguments.getString("pageTitle"));
		setTitleFromSettings();

		// The guide button is added on every start and removed in onStop, so only one exists at a
		// time.
		addStampGuideButton();
		// The first start requests the stamp, from the benefit_list endpoint under LOG_ERRORS.
		// Later starts redraw the held stamp without a new request.
		if(stamp == null)
		{
			if(LogFlags.LOG_ERRORS)
				requestStamp(ApiEndpoint.benefit_list, null, loadingLayout);
			else
				requestStamp(ApiEndpoint.stamp, null, loadingLayout);
		}
		else
		{
			showStamp();
		}
	}

	/**
	 * Shows the small stamp image only if it is already loaded. The button dismisses through
	 * DismissDialogListener, which does not fire the cancel listener, while back or outside
	 * touches go to CancelDialogListener2.
	 */
	public void showStampGetDialog()
	{
		RelativeLayout dialogLayout = (RelativeLayout)LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_stamp_get, null);
		ImageView stampIV = (ImageView)dialogLayout.findViewById(ViewIds.getstampIV);
		if(smallStampDrawable != null)
			stampIV.setImageDrawable(smallStampDrawable);

		Dialog dialog = new AlertDialog.Builder(getActivity()).setView(dialogLayout).create();
		Button cancelButton = (Button)dialogLayout.findViewById(ViewIds.cancelBtn);
		cancelButton.setOnClickListener(new DismissDialogListener(this, dialog));
		dialog.setOnCancelListener(new CancelDialogListener2(this));
		dialog.show();
	}

	/**
	 * Works like the stamp-get dialog: the button goes to CloseDialogClickListener, and cancelling
	 * goes to CancelSkipListener.
	 */
	public void showTicketGetDialog()
	{
		RelativeLayout dialogLayout = (RelativeLayout)LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_ticket_get, null);
		Dialog dialog = new AlertDialog.Builder(getActivity()).setView(dialogLayout).create();
		Button cancelButton = (Button)dialogLayout.findViewById(ViewIds.cancelBtn);
		cancelButton.setOnClickListener(new CloseDialogClickListener(this, dialog));
		dialog.setOnCancelListener(new CancelSkipListener(this));
		dialog.show();
	}

	/**
	 * The final else belongs to the outer cardDrawable check. A held drawable is reapplied as is;
	 * otherwise a null stamp or empty URL uses the bundled card, and a URL is loaded into
	 * StampImageListener.
	 */
	public void loadCardBackground()
	{
		if(cardDrawable == null)
			if(stamp == null || stamp.getCardImageUrl().equals(""))
			{
				// default card BG
				cardDrawable = context.getResources().getDrawable(DrawableResources.stamp_card);
				// setCardBackground scales this bitmap and replaces cardDrawable with the scaled
				// version.
				setCardBackground(((BitmapDrawable)cardDrawable).getBitmap());
			}
			else
			{
				ImageLoader imageLoader = new ImageLoader(getRequestQueue(), BitmapCache.getInstance());
				imageLoader.get(stamp.getCardImageUrl(), new StampImageListener(this));
			}
		else
			stampCardGrid.setBackgroundDrawable(cardDrawable);
	}
	
	/**
	 * The same instance is registered in onCreate and unregistered in onDestroy, because
	 * unregisterReceiver needs the registered object.
	 */
	private final BroadcastReceiver stampQrReceiver = new CodeScanReceiver(this);
	
	/**
	 * Card scale from applyStampCardSize; it stays 1.0 until that method has run on a measured
	 * grid.
	 */
	float scale = 1.0f;
}
