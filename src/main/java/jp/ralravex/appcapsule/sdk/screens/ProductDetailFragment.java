/*
 * Shows one product: title text, body text, a paged image carousel with a dot indicator, and a
 * list of tappable link rows. The product comes from the "item" argument when the caller passed
 * one; otherwise onStart requests the category's product list and onAcList picks the entry whose
 * image URL value equals the "itemId" argument. bindView fills every view from the item field and
 * hides the loading layout, so onCreateView must already have set rootView and loadingLayout. Link
 * rows share linkClickListener, which stores the tapped row's Bundle in clickedLink and opens its
 * url.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.view.CirclePageIndicator;
import jp.ralravex.appcapsule.sdk.view.ImagePagerAdapter;

public class ProductDetailFragment extends PageFragment{

	    private ViewGroup rootView;
	    private ACListItem item;
	    private ImagePagerAdapter pagerAdapter;
	    /**
	     * Bundle of the last tapped link row, set by LinkClickListener2.
	     */
	    Bundle clickedLink;
	    private RelativeLayout loadingLayout;
	    
		/**
		 * currentPageId picks the product endpoint in onStart, categoryId is sent when the item
		 * must be fetched, and itemId selects the product from the fetched list.
		 */
		public static ProductDetailFragment newInstance(String pageTitle, String currentPageId, String categoryId, String itemId, ACListItem item){
			
			Bundle args = new Bundle();
			args.putParcelable("item", item);
			args.putString("pageTitle", pageTitle);
			args.putString("itemId", itemId);
			args.putString("categoryId", categoryId);
			args.putString("pageId", currentPageId);

			ProductDetailFragment fragment = new ProductDetailFragment();
			fragment.setArguments(args);
			return fragment;
		}
		
	    @Override
	    public void onAcList(ACList list, ApiEndpoint endpoint) {
	    	if(list == null)return ;
	        // An empty result binds nothing and leaves the loading layout showing.
	        if(list.getItems() == null || list.getItems().size() == 0)return;

	        String itemId = this.arguments.getString("itemId");
	        // With an item id, only the entry whose image URL value matches is bound, and if none
	        // matches the loading layout stays visible; with an empty id the first entry is used.
	        if (!itemId.equals("")) {
	            for(ACListItem item : list.getItems()){
	                if(item.getImageUrl().equals(itemId)){
	                    // Saved into the arguments so a later onCreateView reads it back and
	                    // onStart binds without another request.
	                    this.arguments.putParcelable("item", item);                
	                    this.item = item;
	                    bindView();
	                    break;
	                }
	            }
	        }else{
	            this.item = list.getItems().get(0);
	            bindView();
	        }
	    }
		
		public void bindView(){
		    TextView titleTv = (TextView) rootView.findViewById(ViewIds.titleTv);
	        titleTv.setText(item.getThumbnailUrl());
	        
	        TextView contentTv = (TextView) rootView.findViewById(ViewIds.contentTv);
	        contentTv.setText(item.getLinkUrl());
	        		        
	        ViewPager viewPager = (ViewPager) rootView.findViewById(ViewIds.vp);
	        // Keeps up to three pages on each side of the current one alive in the pager.
	        viewPager.setOffscreenPageLimit(3);
	        pagerAdapter = new ImagePagerAdapter(getActivity(), 
	        		item.getTags(), new ImageLoader(getRequestQueue(), BitmapCache.getInstance()));
	        viewPager.setAdapter(pagerAdapter);
	        
	        CirclePageIndicator indicator = (CirclePageIndicator)rootView.findViewById(ViewIds.indicator);
	        indicator.setViewPager(viewPager);
	        // No images hides both pager and indicator; a single image hides only the indicator,
	        // as there is nothing to page between.
	        if(item.getTags() == null || item.getTags().size() == 0){
	            viewPager.setVisibility(View.GONE);
	            indicator.setVisibility(View.GONE);
	        }
	        else if(item.getTags().size() == 1){
	            indicator.setVisibility(View.GONE);
	        }
	        

	        if(item.getOptions() != null && item.getOptions().size() != 0){

	            List<Bundle> contentList = item.getOptions();
	            
	            LinearLayout contentListLL = (LinearLayout)rootView.findViewById(ViewIds.contentListLL);
	            // Cleared first because bindView runs on every onStart, and the rows would
	            // otherwise be added again.
	            contentListLL.removeAllViews();
	            contentListLL.setVisibility(View.VISIBLE);
	            
	            LinearLayout llItem = null;
	            // getDimension returns pixels, which is why the text size is applied with
	            // COMPLEX_UNIT_PX below.
	            int textSize = (int)getActivity().getResources().getDimension(DimenResources.textsize14);
	            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
	                    LinearLayout.LayoutParams.MATCH_PARENT,
	                    LinearLayout.LayoutParams.WRAP_CONTENT);
	            params1.topMargin = (int)getActivity().getResources().getDimension(DimenResources.margin14dp);
	            // Options are shown in order until the first one with a missing or empty title;
	            // for titles "A", "", "B" only a row for "A" is added.
	            for( Bundle contentItem: contentList ){
	                    String title = contentItem.getString("title");
	                    if(title != null && !title.equals("")){
		                    llItem = (LinearLayout)LinearLayout.inflate(
		                            getActivity(), LayoutIds.item_list_link , null);
		                    
		                    llItem.setTag(contentItem);
		                    llItem.setOnClickListener(linkClickListener);

		                    contentListLL.addView(llItem, params1);
		                    TextView tv = (TextView)llItem.findViewById(ViewIds.text1);
		                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		                    tv.setText(title);
	                    }else{
	                        break;
	                    }
	            }
	            
	            // llItem holds the last row added, or is null when the first option had no title.
	            if(llItem != null){
	                (llItem).setDividerDrawable(null);
	            }
	        }
	        // Reached on both the argument path and the fetched path, so the loading layout is
	        // hidden whichever way the item arrived.
	        loadingLayout.setVisibility(View.GONE);
		}

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {

	        if (container == null) {
	            return null;
	        }

	        // Null unless the caller or an earlier onAcList stored an item; onStart uses this to
	        // decide whether to fetch.
	        item = this.arguments.getParcelable("item");
	        rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_detail_product, container, false);
	        loadingLayout = (RelativeLayout) rootView.findViewById(jp.ralravex.appcapsule.sdk.ViewIds.splash);
            this.applyBackgroundTo(rootView);            
            this.showTitle(this.arguments.getString("pageTitle"));
            this.setTitleFromSettings();
            this.applyTagStyles(rootView);
	        return rootView;
	    }

	    @Override
	    public void onStart() {
	        super.onStart();
	        ((HomeActivity)getActivity()).addBackButton();

	        if(item != null)bindView();
	        else
	        {
	            String currentPageId = this.arguments.getString("pageId");
                String categoryId = this.arguments.getString("categoryId");
                

	            // A missing, empty or APP_PRODUCT page id uses the app-wide product endpoint, any
	            // other the shop product endpoint; both send the categoryId argument as
	            // category_id.
	            if(currentPageId == null || currentPageId.equals("") || currentPageId.equals(PageType.APP_PRODUCT.getCode())){
	                Map<String, String> params = new HashMap<String,String>();
	                params.put(RequestParam.category_id.toString(), categoryId);
	                requestList(ApiEndpoint.app_product_list, params, loadingLayout);
	            } else {
                    Map<String, String> params = new HashMap<String,String>();
                    params.put(RequestParam.category_id.toString(), categoryId);
	                this.requestList(ApiEndpoint.product_list, params, loadingLayout);
	            }
	        }
	    }
	    
	    /**
	     * Created with the fragment and shared by every link row that bindView adds.
	     */
	    public View.OnClickListener linkClickListener = new LinkClickListener2(this);
}
