/*
 * Shows one shop's detail page and the actions reached from it. onStart either reuses the
 * ShopDetail parcel in the arguments or fetches it by shopId, and bindDetails fills the contact
 * sections, tag rows and photo pager, then hides the splash view. A tapped tag row goes through
 * ListItemClickListener to requestList, and onAcList turns the reply into a list fragment pushed
 * into the parent stack. The favorite button sits in the shared action bar: bindDetails adds it,
 * onStop removes it, and FavoriteClickListener and onMessage share favoriteBusy.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.DrawableResources;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ShopDetail;
import jp.ralravex.appcapsule.sdk.view.CirclePageIndicator;
import jp.ralravex.appcapsule.sdk.view.ImagePagerAdapter;
import jp.ralravex.appcapsule.sdk.view.SquareImageButton;

public class ShopInfoFragment extends PageFragment {

	
	/**
	 * One listener shared by every tag row; each row carries its own Bundle as its view tag.
	 */
	public View.OnClickListener itemClickListener = new ListItemClickListener(this);

	/**
	 * Bundle of the most recently tapped tag row, set by ListItemClickListener and read by
	 * onAcList for the title.
	 */
	Bundle selectedItem;
	/**
	 * Current shop data; must be set before bindDetails or any click listener uses it.
	 */
	ShopDetail shopDetail;
	
	
	// splashScreen
	private RelativeLayout splashView;
	/**
	 * Inflated layout kept for bindDetails, which looks up all its views here, so onCreateView
	 * must run first.
	 */
	private ViewGroup rootView;
		
	/**
	 * Packs the arguments read later: item lets onStart skip a fetch, shopId goes into every
	 * request, and pageTitle is shown in onCreateView. TAB is not set here, so onStart adds a back
	 * button.
	 */
	public static ShopInfoFragment newInstance(String shopId, String pageTitle,ShopDetail item, String pageId ) {
		Bundle arguments = new Bundle();
		arguments.putParcelable("item", item);
		arguments.putString("pageTitle",pageTitle);
		arguments.putString("shopId", shopId);
		arguments.putString("pageId", pageId);
		ShopInfoFragment instance = new ShopInfoFragment();
		instance.setArguments(arguments);
		return instance;
	}

	@Override
	public void onAcList(ACList acList, ApiEndpoint apiType) {
		// A null list, or one with no items, leaves the screen unchanged.
		if (acList != null && acList.getItems() != null) {
			String title = selectedItem.getString("content_name");
			String shop_id = arguments.getString("shopId");

			PageFragment fragment = null;

			// The reply's endpoint picks the list screen; for example, product_category opens
			// CategoryListFragment2 with the PRODUCT page code. An endpoint not listed here opens
			// nothing.
			if (apiType == ApiEndpoint.product_category) {
				// productList
				fragment = CategoryListFragment2.newInstance(PageType.PRODUCT.getCode(), title, acList, shop_id);
			} 
			else if (apiType == ApiEndpoint.gallery_category) {
				fragment = CategoryListFragment.newInstance(PageType.GALLERY.getCode(), title, acList, shop_id);
			}


			else if (apiType == ApiEndpoint.shop_coupon) {
				fragment = CouponListFragment.newInstance(PageType.SHOP_COUPON.getCode(), title, acList,shop_id);
			}
			else if (apiType == ApiEndpoint.shop_topics) {
				fragment =  ListFragment.newInstance(PageType.SHOP_NOTICE.getCode(), title, acList,shop_id);
			}
			// The parent fragment must be a FragmentStackFragment; the new list replaces the
			// content of containerFL.
			if(fragment!=null)
				((FragmentStackFragment) this.getParentFragment()).replaceFragment(fragment, ViewIds.containerFL, "", true);
		}
	}

	@Override
	public void onShopDetail(ShopDetail shopDetail) {
		if (shopDetail != null) {
			this.shopDetail = shopDetail;
			bindDetails();
			// Written back into the arguments so the next onStart binds this copy instead of
			// fetching again.
			arguments.putParcelable("item", shopDetail);
		}
	}
	
	@Override
	public void onMessage(String message) {
		// Cleared first, even for a null message, so the favorite button accepts taps again.
		favoriteBusy = false;
		if(message!=null){
			// The reply becomes the new favorite state, so the next tap sends its opposite: after
			// "1", a tap sends enable "0".
			shopDetail.setNotes(message);

			RelativeLayout actionbarButtonRl = (RelativeLayout) getActivity()
					.getActionBar().getCustomView()
					.findViewById(ViewIds.actionbarRightRl);
			SquareImageButton favIbt = (SquareImageButton) actionbarButtonRl.findViewById(ViewIds.btn_favorite);

			// "0" shows a toast and the off icon, and "1" shows a toast and the on icon. Any other
			// string still updates notes and the shop list but leaves the icon unchanged.
			if(message.equals("0")){
				Toast.makeText(getActivity(), "お気に入りから削除しました。",
						Toast.LENGTH_SHORT).show();
				favIbt.setBackgroundDrawable(DrawableUtils.tintBitmapResource(getActivity(),
						DrawableResources.ic_favorite_off, menuTextColor));

			}else if(message.equals("1")){
				Toast.makeText(getActivity(), "お気に入りに追加しました。",
						Toast.LENGTH_SHORT).show();
				favIbt.setBackgroundDrawable(DrawableUtils.tintBitmapResource(getActivity(),
						DrawableResources.ic_favorite_on, menuTextColor));
			}
			// 提携店舗情報
			((CapsuleApplication)getActivity().getApplication()).clearShops();
			// Follows clearing the application's cached shops by broadcasting an action named
			// after the package name plus .UPDATE_SHOPLIST.
			Intent i=new Intent(getActivity().getPackageName() + ".UPDATE_SHOPLIST");
			getActivity().sendBroadcast(i);
		}

	}

	

	
	/**
	 * Copies shopDetail into the views. Each section is only switched to VISIBLE when its value is
	 * present and non-empty, and none is hidden here again, so a rebind with less data leaves
	 * earlier sections showing.
	 */
	public void bindDetails() {
		// show the favorite button only when favorites are enabled for this shop
		if(shopDetail.getHours()!=null&&shopDetail.getHours().equals("1") ){
			addFavoriteButton();
		}else{
			removeFavoriteButton();
		}
		// website fills the title text and email fills the detail text; a null value leaves that
		// view untouched.
		if(shopDetail.getWebsite()!=null){
			TextView tvTitle = (TextView)rootView.findViewById(ViewIds.titleTv);
			tvTitle.setText(shopDetail.getWebsite());
			tvTitle.setVisibility(View.VISIBLE);
		}

		if(shopDetail.getEmail()!=null){
			TextView tvEtcdetail = (TextView)rootView.findViewById(ViewIds.detailTv);
			tvEtcdetail.setText(shopDetail.getEmail());
			tvEtcdetail.setVisibility(View.VISIBLE);
		}

		Bundle extras = shopDetail.getExtras();
		if(extras!=null){
			// Tel, mail, link and address sections each also get a button listener built on this
			// fragment.
			if(extras.getString("tel")!=null&&!extras.getString("tel").equals("")){

				TextView tvTel= (TextView) rootView.findViewById(ViewIds.telTv);
				tvTel.setText(shopDetail.getExtras().getString("tel"));

                View telLL = rootView.findViewById(ViewIds.telLL);
                telLL.setVisibility(View.VISIBLE);
                
				ImageButton telIB = (ImageButton)rootView.findViewById(ViewIds.telBtn);	
				telIB.setOnClickListener(new TelClickListener(this));
			}
			if(extras.getString("mail")!=null&&!extras.getString("mail").equals("")){

				TextView tvEmail= (TextView) rootView.findViewById(ViewIds.mailTv);
				tvEmail.setText(shopDetail.getExtras().getString("mail"));
				
                rootView.findViewById(ViewIds.mailLL).setVisibility(View.VISIBLE);

				ImageButton mailIB = (ImageButton)rootView.findViewById(ViewIds.mailBtn);	
				mailIB.setOnClickListener(new MailClickListener(this));
			}

			if(extras.getString("link")!=null&&!extras.getString("link").equals("")){

				TextView tvLink= (TextView) rootView.findViewById(ViewIds.linkTv);
				tvLink.setText(shopDetail.getExtras().getString("link"));
	            
			    rootView.findViewById(ViewIds.linkLL).setVisibility(View.VISIBLE);

				ImageButton linkIB = (ImageButton)rootView.findViewById(ViewIds.linkBtn);	
				linkIB.setOnClickListener(new LinkClickListener3(this));
			}

			if(extras.getString("address")!=null&&!extras.getString("address").equals("")){

				TextView tvAdress= (TextView) rootView.findViewById(ViewIds.addressTv);
				// A non-empty building goes on a second line; for example, address "1-2 Main St"
				// and building "Room 5" show as two lines.
				if(extras.getString("building")!=null&&!extras.getString("building").equals(""))
					tvAdress.setText(shopDetail.getExtras().getString("address")+"\n"+shopDetail.getExtras().getString("building"));
				else
					tvAdress.setText(shopDetail.getExtras().getString("address"));
	            
				rootView.findViewById(ViewIds.addressLL).setVisibility(View.VISIBLE);

				ImageButton addressIB = (ImageButton)rootView.findViewById(ViewIds.addressBtn);	
				addressIB.setOnClickListener(new AddressClickListener(this));
			}

			if(extras.getString("access")!=null&&!extras.getString("access").equals("")){

				TextView tvAccess= (TextView) rootView.findViewById(ViewIds.accessTv);
				tvAccess.setText(shopDetail.getExtras().getString("access"));
	            
				rootView.findViewById(ViewIds.accessRl).setVisibility(View.VISIBLE);
			}

			if(extras.getString("opentime")!=null&&!extras.getString("opentime").equals("")){

				TextView tvOpentime= (TextView) rootView.findViewById(ViewIds.opentimeTv);
				tvOpentime.setText(shopDetail.getExtras().getString("opentime"));
	            
				rootView.findViewById(ViewIds.opentimeRl).setVisibility(View.VISIBLE);
			}

			if(extras.getString("closetime")!=null&&!extras.getString("closetime").equals("")){

				TextView tvClosetime= (TextView) rootView.findViewById(ViewIds.closetimeTv);
				tvClosetime.setText(shopDetail.getExtras().getString("closetime"));
	            
				View closetimeRl = rootView.findViewById(ViewIds.closetimeRl);
	            closetimeRl.setVisibility(View.VISIBLE);				

			}


		}
		// Rows are cleared first so a rebind does not duplicate them, then each tag Bundle becomes
		// one row that carries that Bundle as its tag.
		if(shopDetail.getTags()!=null&&shopDetail.getTags().size() !=0){
			List<Bundle> tags = shopDetail.getTags();
			LinearLayout llContenListObj;
			Bundle tagsObj;
			LinearLayout listView = (LinearLayout) rootView.findViewById(ViewIds.contentListLL);
			listView.setVisibility(View.VISIBLE);
			listView.removeAllViews();
			// getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
			// scaling it twice.
			int textSize = (int)getActivity().getResources().getDimension(DimenResources.textsize14);
			llContenListObj = null;
			for(int i=0; i <tags.size(); i++){
				tagsObj = tags.get(i);
				llContenListObj = (LinearLayout) LinearLayout.inflate(getActivity(), LayoutIds.item_list, null);
				llContenListObj.setTag( tagsObj);
				llContenListObj.setOnClickListener(itemClickListener);

				listView.addView(llContenListObj);
				TextView symbolText=(TextView) llContenListObj.findViewById(ViewIds.text1);
				symbolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				symbolText.setText(tagsObj.getString("content_name"));
			}
			// last item ,no divider
			if(llContenListObj!=null)
				llContenListObj.setDividerDrawable(null);
		}

		ViewPager viewPager = (ViewPager) rootView.findViewById(ViewIds.vp);
		viewPager.setOffscreenPageLimit(3);

		// A new ImageLoader is built on each bind over this fragment's request queue and the
		// BitmapCache singleton.
		viewPager.setAdapter(new ImagePagerAdapter(getActivity(), shopDetail
				.getPhotos(), new ImageLoader(getRequestQueue(),BitmapCache.getInstance())));
		
		CirclePageIndicator cpi;
		cpi = (CirclePageIndicator) rootView.findViewById(ViewIds.indicator);

		cpi.setViewPager(viewPager);

		// With no photos, both the pager and the dots are hidden; with a single photo, only the
		// dots are hidden, since there is nothing to page to.
		if(shopDetail.getPhotos() == null||shopDetail.getPhotos().size() == 0){
	    	viewPager.setVisibility(View.GONE);
	    	cpi.setVisibility(View.GONE);
	    }else if(shopDetail.getPhotos().size() == 1){
	    	cpi.setVisibility(View.GONE);
	    }
		
        (splashView).setVisibility(View.GONE);

	}

	/**
	 * Set by FavoriteClickListener when a change is sent, and cleared by onMessage or when a new
	 * button is created; while it is true, taps send nothing.
	 */
	Boolean favoriteBusy = false;

	/**
	 * Creates the button only if none with the btn_favorite id exists, so repeated binds keep a
	 * single button. Its icon follows notes: on for "1", off otherwise.
	 */
	public void addFavoriteButton() {
		RelativeLayout actionbarButtonRl = (RelativeLayout) getActivity()
				.getActionBar().getCustomView()
				.findViewById(ViewIds.actionbarRightRl);
		SquareImageButton favIbt = (SquareImageButton) actionbarButtonRl.findViewById(ViewIds.btn_favorite);
		if(favIbt==null){
			favoriteBusy = false;
			favIbt = new SquareImageButton(getActivity());
			favIbt.setId(ViewIds.btn_favorite);
			if (shopDetail.getNotes().equals("1")) {
				favIbt.setBackgroundDrawable(DrawableUtils.tintBitmapResource(getActivity(),
						DrawableResources.ic_favorite_on, menuTextColor));
			}else{
				favIbt.setBackgroundDrawable(DrawableUtils.tintBitmapResource(getActivity(),
						DrawableResources.ic_favorite_off, menuTextColor));
			}
			favIbt.setOnClickListener(new FavoriteClickListener(this));
			actionbarButtonRl.addView(favIbt, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * The action bar is shared across screens, so the button is taken out when this screen stops;
	 * if there is no button, nothing happens.
	 */
	public void removeFavoriteButton() {
		RelativeLayout actionbarButtonRl = (RelativeLayout) getActivity()
				.getActionBar().getCustomView()
				.findViewById(ViewIds.actionbarRightRl);
		SquareImageButton favIbt = (SquareImageButton) actionbarButtonRl.findViewById(ViewIds.btn_favorite);
		if(favIbt!=null){
			actionbarButtonRl.removeView(favIbt);
		}

	}

	// ------------------ override methods --------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = (ViewGroup) inflater.inflate(
				LayoutIds.fragment_detail_shopinfo, container, false);
        
        // Kept so bindDetails can hide it and onStart can hand it to the detail fetch.
        splashView =(RelativeLayout) rootView.findViewById(ViewIds.splash);

		showTitle(arguments.getString("pageTitle"));

		setTitleFromSettings();
		applyBackgroundTo(rootView);
		applyTagStyles(rootView);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// getBoolean gives false for a missing TAB key, so every instance made by newInstance gets
		// a back button.
		Boolean tab = arguments.getBoolean("TAB");
		if(tab==null||!tab){
			((HomeActivity) getActivity()).addBackButton();
		}
		// Read on every start, so it picks up the copy onShopDetail stored. If it is absent, the
		// shop is fetched by shopId with the splash view; otherwise it is bound at once, which
		// also restores the favorite button removed in onStop.
		shopDetail = (ShopDetail) arguments.getParcelable("item");

		if(shopDetail==null){
			Map<String, String> params = new HashMap<String, String>();
			params.put(RequestParam.shop_id.toString(), arguments.getString("shopId"));
			requestShopDetailById(ApiEndpoint.shop__get_detail, params, this.splashView);
		}else{
			bindDetails();
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		removeFavoriteButton();
	}

}
