/*
 * Shows a list of apps fetched from a web API each time the activity starts, with images loaded
 * through the same Volley queue. onCreate builds the list, its adapter and a progress overlay,
 * then onStart calls loadAppList, which posts the stored login token. Response and error listeners
 * receive this activity. onPause cancels matching requests and stops the queue, and the next load
 * restarts it.
 */
package jp.ralravex.appcapsule.sdk;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.BodyRequest;
import jp.ralravex.appcapsule.sdk.data.AppList;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;

public class AppListActivity extends Activity {
	
	//アプリ一覧を保持(AppListインスタンス解析した結果)
	AppList appList;
	public RelativeLayout progressLayout;
	AppListAdapter adapter;
	private RequestQueue requestQueue;

	public void loadAppList(){
		
		// If no token is stored this yields an empty string, and the request is still sent with an
		// empty login_token.
		String loginToken = getSharedPreferences(PrefKeys.LOGIN_PREFS, Context.MODE_PRIVATE).getString("token", "");
		
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("login_token", loginToken);
		postParams.put("api_type", "app_list");
		postParams.put("api_version", "2");
		
		BodyRequest request = new BodyRequest(Request.Method.POST, "https://api.sample-service.example/api", postParams, new AppListResponseListener(this), new AppListErrorListener(this));
		// Reuses the queue made in onCreate and creates one only if none exists yet.
		if(requestQueue == null){
			requestQueue = Volley.newRequestQueue(this);
		}
		requestQueue.add(request);
		// Restarts dispatching, since onPause may have stopped this queue.
		requestQueue.start();
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar ab = getActionBar();
		ab.setTitle("アプリ一覧");
		ab.setDisplayShowHomeEnabled(false);
		ab.setBackgroundDrawable( new ColorDrawable(Color.WHITE));
		
		requestQueue = Volley.newRequestQueue(this);
		
		//アプリ一覧を表示する
		RelativeLayout frameLayout=(RelativeLayout)LayoutInflater.from(this).inflate(LayoutIds.fragment_aclistview2, null);
		ListView appListView = (ListView) frameLayout.findViewById(ViewIds.listview);
		// Alpha 0 makes the cache hint fully transparent.
		appListView.setCacheColorHint(Color.argb(0,0,0,0));
		// The image loader shares the request queue and the singleton bitmap cache, so stopping
		// the queue also stops image loads.
		adapter = new AppListAdapter(this, appList, new ImageLoader(requestQueue, BitmapCache.getInstance()));

		appListView.setAdapter(adapter);
		appListView.setOnItemClickListener(new AppListItemClickListener(this));
		
		//プログレス
		progressLayout = (RelativeLayout) frameLayout.findViewById(ViewIds.splash);
		setContentView(frameLayout);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(requestQueue != null){
			// Only requests matching AppUtils.requestFilter are cancelled before the queue is
			// stopped.
			requestQueue.cancelAll(AppUtils.requestFilter);
			requestQueue.stop();
		}
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		
		// Reloads on every start, so returning to the activity fetches the list again.
		loadAppList();
	}
	
}
