/*
 * Shows the notification list and routes a tapped notification to its landing page. onStart
 * requests the list when none is held; onAcList appends the result into the adapter's list and
 * keeps that same list in items, so fragment and adapter share one list that survives view
 * recreation. A tap stores the row's note as landingPageId and requests landing data; onPushOpen
 * then shows a toast, opens the menu item for landingPageId, or starts a content activity with the
 * push details, and onGroupFolder opens the folder entry whose page number matches landingPageId.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.data.GroupFolder;
import jp.ralravex.appcapsule.sdk.data.PushOpen;
import jp.ralravex.appcapsule.sdk.view.ACListView;
import jp.ralravex.appcapsule.sdk.view.FootViewType;
import jp.ralravex.appcapsule.sdk.view.OnLoadListener;

public class NotificationListFragment extends PageFragment implements AdapterView.OnItemClickListener, OnLoadListener{

	private ACListView listView;
	private NotificationListAdapter adapter;
	private RelativeLayout splashView;
	/**
	 * Null until the first onAcList; afterwards the same object as the adapter's list, so passing
	 * it to a new adapter in onCreateView keeps rows already loaded.
	 */
	private List items;
	private String landingPageId;

	@Override
	public void onAcList(ACList list, ApiEndpoint endPoint) {
		if(list != null && list.getItems() != null){
			// Appends rather than replaces, and the splash is hidden only once data arrived; a
			// null list or null items leaves the splash showing.
			adapter.getItems().addAll(list.getItems());
			adapter.notifyDataSetChanged();
			listView.invalidate();
			items = adapter.getItems();
			splashView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onGroupFolder(GroupFolder mGroupFolder) {
		if (mGroupFolder != null) {
			if(mGroupFolder.getContents() != null){
				Iterator i = mGroupFolder.getContents().iterator();
				while(i.hasNext()){
					Bundle b = (Bundle)i.next();
					String pageNumber = b.getString("content_page_number");
					String pageTitle = b.getString("content_name");
					
					// landingPageId is set in onItemClick and is the receiver of equals here, so
					// it must be non-null before this runs; only the first matching entry opens,
					// then the loop stops.
					if(landingPageId.equals(pageNumber)){
						openPage(pageNumber,pageTitle);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onPushOpen(PushOpen pushOpen) {
		if (pushOpen != null){
			String landingType = pushOpen.getLandingType();
		    // A missing, empty or "menu_top" landing type has no target page, so a centered toast
		    // is shown instead of navigating.
		    if (landingType==null || landingType.equals("") || landingType.equals("menu_top"))  {
		    	Toast mToast=Toast.makeText(getActivity(), "",
	                       Toast.LENGTH_SHORT);		    	 
			    mToast.setText("リンク先のページはありません。");
			    mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 50);
			    mToast.show();		  
		    }else if(landingType.equals("content_top")){
		    	// "content_top" opens the menu item for the landingPageId from the tapped row; TAB
		    	// defaults to false when the argument is absent.
		    	Bundle args = (Bundle)arguments;
				Boolean tabScreen = args.getBoolean("TAB", false);
				openMenuItem(landingPageId,false,tabScreen);
		    }else{
		    	// Any other landing type starts the activity class resolved by name through
		    	// AppUtils.loadClass; the page id and title go in twice, under the plain keys and
		    	// the notification-prefixed ones.
		    	Bundle bundle = new Bundle();
				bundle.putString("pageId", pushOpen.getPageId());
				bundle.putString("pageTitle", pushOpen.getPageTitle());
				bundle.putString("notificationLandingType", pushOpen.getLandingType());
				bundle.putString("notificationPageId", pushOpen.getPageId());
				bundle.putString("notificationAreaId", pushOpen.getAreaId());
				bundle.putString("notificationCategoryId", pushOpen.getCategoryId());
				bundle.putString("notificationShopId", pushOpen.getShopId());
				bundle.putString("notificationItemId", pushOpen.getItemId());	
				bundle.putString("notificationPageTitle", pushOpen.getPageTitle());
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(getActivity(), AppUtils.loadClass(getActivity(), "ContentActivity" ));
				startActivity(intent);
		    }
		}
	}

	@Override
	public void onLoadMore() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup rootView = null;

		// With a null container nothing is inflated and null is returned, leaving listView,
		// adapter and splashView unset for onStart.
		if (container != null)
		{
			rootView = (ViewGroup)inflater.inflate(LayoutIds.fragment_aclistview1, container, false);
			listView = ((ACListView)rootView.findViewById(ViewIds.listview));
			listView.setLoadNotification(this);
			listView.setFootviewType(FootViewType.NONE);
			// items is null on first creation, so the adapter starts with its own empty list; on
			// recreation it receives the list already loaded.
			adapter = new NotificationListAdapter(this,context ,items ,new ImageLoader(getRequestQueue(), BitmapCache.getInstance() ));
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			// Color.argb(0,0,0,0) is fully transparent, so no solid cache color is drawn behind
			// rows while the list scrolls.
			listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
			splashView = ((RelativeLayout)rootView.findViewById(ViewIds.splash));
			Bundle b = (Bundle)arguments;
			String title = b.getString("pageTitle");
			showTitle(title);
			setTitleFromSettings();
		}

		return rootView;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The row's note is taken as the landing page id and its getImageUrl value is sent as
		// push_id with push_type "2"; a null or empty note means there is no landing page.
		landingPageId = ((ACListItem)items.get(position)).getNote();
		if (landingPageId != null  && !landingPageId.equals("")){
			Map task_param = new HashMap();  
			task_param.put(RequestParam.push_id.toString(), ((ACListItem)items.get(position)).getImageUrl() );
			task_param.put("push_type", "2" );
			requestSecondaryData(ApiEndpoint.notification__get_landing, task_param);
		}else  {
		    	Toast mToast=Toast.makeText(getActivity(), "",
	                       Toast.LENGTH_SHORT);
			    mToast.setText("リンク先のページはありません。");
			    mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 50);
			    mToast.show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Bundle args = (Bundle)arguments;
		// getBoolean returns false when TAB is missing, so the back button is added for every
		// screen not opened as a tab.
		Boolean tabScreen = args.getBoolean("TAB");
		if (tabScreen == null || !tabScreen){
			((HomeActivity)getActivity()).addBackButton();
		}
		// An unloaded or empty list triggers the request with the splash as loading view;
		// otherwise the splash is hidden at once because rows already exist.
		if (this.items == null || this.items.size() == 0){
			requestList(ApiEndpoint.notification, null, splashView);		
		} else {
			splashView.setVisibility(View.GONE);
		}
	}

}
