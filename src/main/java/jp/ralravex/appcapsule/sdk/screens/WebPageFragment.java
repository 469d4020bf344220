/*
 * Page fragment that shows a web address in a WebView and can fetch that address from the server
 * when none was supplied. onCreateView builds the WebView, wires the buttons, and loads "url_key"
 * from the arguments if it is present. onStart then either hides the splash view, because an
 * address is already known, or requests the web_view endpoint for the page id while the splash
 * stays shown. When an item arrives in onAcListItem, the splash is hidden and the item's type
 * value is loaded as the address. That value is also stored back in the arguments, so a recreated
 * view loads it directly.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.ACListItem;

/**
 * ウェブページクラス（非AppIndexing対応）
 */
public class WebPageFragment extends PageFragment implements View.OnClickListener
{
    /**
     * Set from the arguments in onCreateView or by loadUrl; a null value in onStart is what
     * triggers the content request.
     */
    private String url = null;
    private WebView webView = null;
    ProgressBar pageProgress = null;
    ProgressBar loadingProgress = null;
    private ImageButton backButton = null;
    private ImageButton forwardButton = null;
    private ImageButton refreshButton = null;
    private ImageButton shareButton = null;

    /**
     * Covers the WebView until an address is known, and is hidden in onStart or onAcListItem.
     */
    private RelativeLayout splashView;

    final void updateNavButtons()
    {
        if(webView.canGoBack()) {
            backButton.setEnabled(true);
        } else {
            backButton.setEnabled(false);
        }

        if(webView.canGoForward()) {
            forwardButton.setEnabled(true);
        } else {
            forwardButton.setEnabled(false);
        }
    }

    @Override
    public void onAcListItem(ACListItem item)
    {
        if (item == null) {
            return;
        }

        // A null or empty type still hides the splash, but loadUrl then leaves the current page as
        // it is.
        splashView.setVisibility(View.GONE);
        loadUrl(item.getType());

        // Saved under "url_key", so the next onCreateView reads it, url is non-null, and onStart
        // skips the request.
        arguments.putString("url_key", item.getType());
    }

    public void loadUrl(String url)
    {
        // Null or empty addresses are ignored, leaving url and the history untouched.
        if (url == null || url.equals("")) {
            return;
        }
        this.url = url;

        webView.clearHistory();
        webView.loadUrl(this.url);

    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();

        if(id == ViewIds.web_view_btn_back) {

            webView.goBack();

        } else if(id == ViewIds.web_view_btn_forward) {

            webView.goForward();

        } else if(id == ViewIds.web_view_btn_refresh) {

            webView.reload();

        } else if (id == ViewIds.web_view_btn_share && url != null) {
            Uri toLaunch = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW,toLaunch);
            startActivity(intent);
        }

        // Runs after every click, so the arrows follow the history.
        updateNavButtons();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the web_view1 layout, which must also contain the splash view looked up below.
        View rootView = inflater.inflate(LayoutIds.web_view1, container, false);

        loadingProgress = (ProgressBar)rootView.findViewById(ViewIds.web_view_progress1);
        pageProgress = (ProgressBar)rootView.findViewById(ViewIds.web_view_progress2);
        FrameLayout frameLayout = (FrameLayout)rootView.findViewById(ViewIds.frameLayout);

        webView = new WebView(context);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVerticalScrollbarOverlay(true);
        webView.setWebViewClient(new ActivityHost(this));
        webView.setWebChromeClient(new WebPageChromeClient(this));

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        // Without a network nothing loads and the dialog's button finishes the activity; url stays
        // null, so onStart still sends the content request.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            DialogHelper.showMessageDialog(getActivity(), StringRes.error_title,StringRes.error_message_no_network,new WebPageFinishListener(this));
        } else {
            url = arguments.getString("url_key");
            if (url != null) {
                webView.loadUrl(url);
            }
        }

        frameLayout.addView(webView);

        backButton = (ImageButton) rootView.findViewById(ViewIds.web_view_btn_back);
        forwardButton = (ImageButton) rootView.findViewById(ViewIds.web_view_btn_forward);
        refreshButton = (ImageButton) rootView.findViewById(ViewIds.web_view_btn_refresh);
        shareButton = (ImageButton) rootView.findViewById(ViewIds.web_view_btn_share);

        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Looked up here, before onStart can hide it and before any item can arrive.
        splashView = (RelativeLayout) rootView.findViewById(ViewIds.splash);

        updateNavButtons();
        showTitle(arguments.getString("pageTitle"));
        //タイトルをセット
        this.setTitleFromSettings();

        return rootView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // A missing TAB key reads as false, so the back button is added unless tab mode is set;
        // the host must be a HomeActivity.
        Boolean IsTabMode = arguments.getBoolean("TAB");
        if (IsTabMode == null || !IsTabMode) {
            ((HomeActivity)getActivity()).addBackButton();
        }

        // The page id comes from the "pageId" argument and is sent under the RequestParam.page_id
        // key, with the splash view still visible.
        if (url == null) {
            Map params = new HashMap();
            params.put(RequestParam.page_id.toString(), arguments.getString("pageId"));

            requestContent(ApiEndpoint.web_view, params, splashView);
        } else {
            splashView.setVisibility(View.GONE);
        }
    }
}
