/*
 * Shows a shop or shop-group web page in a WebView built in code, fetching page settings first
 * when no URL is known. onStart calls requestPallet when url is null; onPallet builds the URL from
 * the returned type, id and color, stores it with the encrypted client credentials in arguments,
 * and calls loadUrl, which decrypts them with a key set from the app id and sends them as request
 * headers. Because these values live in arguments, a recreated view reloads from url_key without a
 * new request, and PalletChromeClient reads the same url_key for geolocation.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AesCrypto;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.data.Pallet;

/**
 * PalletWebFragment will open a Pallet shop or shop group page
 */
public class PalletWebFragment extends PageFragment {
	
	private String url = null;
	private WebView webView = null;
	/**
	 * Package-private so PalletChromeClient can update it during load progress; pageProgressBar is
	 * toggled by PalletWebViewClient on page start and finish.
	 */
	ProgressBar progressBar = null;
	ProgressBar pageProgressBar = null;
	private RelativeLayout splashView;
	
	private final String shopUrlPrefix = "https://test-shops.example/web/shops/";
	private final String groupUrlPrefix = "https://test-shops.example/web/shops?group_id=";
	private final String fallbackShopUrlPrefix = "https://shops.example/web/shops/";
	private final String fallbackGroupUrlPrefix = "https://shops.example/web/shops?group_id=";
	
	public PalletWebFragment(){		
	}
	
	@Override
	public void onPallet(Pallet pallet) {
		// Missing or empty credentials leave the splash showing and nothing loads.
		if(pallet != null && pallet.getClientId() != null && pallet.getClientSecret() != null
				&& !pallet.getClientId().equals("")
				&& !pallet.getClientSecret().equals("")){
			
			// Type "0" selects a single shop page and any other type a group page; getType must be
			// non-null. A missing shop or group id returns without loading.
			if(pallet.getType().equals("0")){
				if(pallet.getShopId() != null && !pallet.getShopId().equals("")){
					if("product".equals("product")){
						// An empty prefix shows the new-content dialog instead of building a URL.
						if(fallbackShopUrlPrefix.equals("")){
							DialogHelper.showTextDialog(getActivity(), "", getString(StringRes.dialog_msg_newcontent), null);
							return;
						}
						// For shop id 42 and color red the URL is the prefix followed by
						// 42?color=red.
						url = fallbackShopUrlPrefix + pallet.getShopId() + "?color=" + pallet.getColor();
					}else{
						url = shopUrlPrefix + pallet.getShopId() + "?color=" + pallet.getColor();
					}
				}else return;
			}else{
				if(pallet.getGroupId() != null && !pallet.getGroupId().equals("")){
					if("product".equals("product")){
						if(fallbackGroupUrlPrefix.equals("")){
							DialogHelper.showTextDialog(getActivity(), "", getString(StringRes.dialog_msg_newcontent), null);
							return;
						}
						// The group prefix already ends in a group_id query, so color is joined
						// with &: group 7 and color red give the prefix followed by 7&color=red.
						url = fallbackGroupUrlPrefix + pallet.getGroupId() + "&color=" + pallet.getColor();
					}else{
						url = groupUrlPrefix + pallet.getGroupId() + "&color=" + pallet.getColor();
					}
				}else return;
			}
		
			// Kept in arguments so onCreateView can reload after view recreation and
			// PalletChromeClient can check geolocation origins against url_key.
			arguments.putString("url_key", url);
			arguments.putString("Client-Id", pallet.getClientId());
			arguments.putString("Client-Secret", pallet.getClientSecret());
			loadUrl();
			splashView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Loads the url with the decrypted client credentials as request headers
	 */
	public void loadUrl(){
		// Clears the back list so back navigation cannot return to a page from an earlier load.
		webView.clearHistory();
		String clientId = arguments.getString("Client-Id");
		String clientSecret = arguments.getString("Client-Secret");

		// check required settings for webviews
		if (clientId == null || clientSecret == null
				|| clientId.equals("") 
				|| clientSecret.equals("")){
			// Blanking url_key makes PalletChromeClient deny geolocation for this fragment; the
			// url field itself is left as it was.
			arguments.putString("url_key", "");
			return;
		} 
		
		Map extraHeaders;
		
		try {

			// Credentials are stored encrypted and decrypted with a key set from the app id; any
			// failure returns without loading, leaving the WebView empty.
			AesCrypto crypto = new AesCrypto();
			crypto.setHash(getConfig().getAppId());
			extraHeaders = new HashMap();
			clientId = crypto.decrypt(clientId);
			extraHeaders.put("X-Pallet-Client-Id", clientId);
			clientSecret = crypto.decrypt(clientSecret);
			extraHeaders.put("X-Pallet-Client-Secret", clientSecret);
			
		} catch(Exception e) {
			return;
		}
		
		// The decrypted values travel as extra headers on this load request only.
		webView.loadUrl(url, extraHeaders);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.pallet_web_view, container, false);
		
		pageProgressBar = (ProgressBar) v.findViewById(ViewIds.web_view_progress1);
		progressBar = (ProgressBar) v.findViewById(ViewIds.web_view_progress2);
		
		FrameLayout frameLayout = (FrameLayout) v.findViewById(ViewIds.frameLayout);
		// Created with the fragment's context and added to frameLayout after all settings are
		// applied.
		webView = new WebView(context);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webView.setVerticalScrollbarOverlay(true);
		webView.setWebViewClient(new PalletWebViewClient(this));
		webView.setWebChromeClient(new PalletChromeClient(PalletWebFragment.this));
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		
        //add geoLocationEnabled
        webView.getSettings().setGeolocationEnabled(true);
        
        //javascript popup window
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setBuiltInZoomControls(true);
        //hide the zoom controls
        webView.getSettings().setDisplayZoomControls(false);

		
		// Without network an error dialog whose listener finishes the activity is shown and url
		// stays null, so onStart still calls requestPallet.
		if (!AppUtils.isNetworkAvailable(getActivity())){
			DialogHelper.showMessageDialog(getActivity(), StringRes.error_title, StringRes.error_message_no_network, new PalletErrorDialogListener(this));
		} else {
			// url_key is absent on first show and set by an earlier onPallet; even an empty value
			// is non-null, so loadUrl runs and onStart treats the page as known.
			url = arguments.getString("url_key");
			if (url != null){
				loadUrl();
			}
		}
		frameLayout.addView(webView);
		
		splashView = (RelativeLayout)v.findViewById(ViewIds.splash);
		
		Bundle b = (Bundle)arguments;
		String title = b.getString("pageTitle");
		showTitle(title);

		setTitleFromSettings();

		return v;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Bundle args = (Bundle)arguments;
		Boolean tabScreen = args.getBoolean("TAB");
		if (tabScreen == null || !tabScreen){
			((HomeActivity)getActivity()).addBackButton();
		}
		// A known url means a load was already started, so only the splash is hidden.
		if(url == null){
			requestPallet(ApiEndpoint.pallet, splashView);
		}else {
			splashView.setVisibility(View.GONE);
		}
	}


}
