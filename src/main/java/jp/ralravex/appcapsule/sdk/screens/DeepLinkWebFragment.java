/*
 * Shows one web address in an in-app WebView with back, forward, reload and share buttons, and can
 * report the page view to Google App Indexing. newInstance packs a title, an address and a
 * deep-link flag into the arguments. onCreateView reads them back, prepares the index URI, then
 * builds and configures the WebView and either loads the address or shows a no-network dialog.
 * onStart adds a toolbar button on the host activity and starts the index view. onStop ends that
 * view, so the start and end calls run as a pair around the visible period.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import jp.ralravex.appcapsule.sdk.AppIndexingActivity;
import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.data.ItemInfo;

/**
 * AppCapsuleWebViewクラス (AppIndexing対応)
 */
public class DeepLinkWebFragment extends Fragment implements View.OnClickListener {
    WebView webView = null;
    ProgressBar pageProgress = null;
    ProgressBar loadingProgress = null;
    private ImageButton backButton = null;
    private ImageButton forwardButton = null;
    private ImageButton refreshButton = null;
    private ImageButton shareButton = null;
    private Bundle arguments;

    /**
     * Stays empty unless buildAppIndexUri assigns it; startAppIndexing and endAppIndexing both
     * parse it as the app URI of the indexed view.
     */
    private String appIndexUri = "";

    String pageTitle = "";
    private String url = "";
    /**
     * Created only inside buildAppIndexUri; null means no indexing, and startAppIndexing and
     * endAppIndexing both check it before doing anything.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Decides which host activity type onStart casts to and which toolbar button it adds.
     */
    Boolean isFromDeepLink = false;

    /**
     * The keys written here ("pageTitle", "url_key", "isFromDeepLink") must match the ones
     * onCreateView reads. "TAB" is never stored here, so unless a caller adds it, onStart reads it
     * as false.
     */
    public static DeepLinkWebFragment newInstance(String title, String url,
            Boolean isFromDeepLink) {
        DeepLinkWebFragment frag = new DeepLinkWebFragment();
        Bundle args = new Bundle();
        args.putString("pageTitle", title);
        args.putString("url_key", url);
        args.putBoolean("isFromDeepLink", isFromDeepLink);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Copies the WebView history into the buttons' enabled state; it reads the history at the
     * moment of the call, which is why it runs after every button press.
     */
    final void updateNavButtons() {
        if (webView.canGoBack()) {
            backButton.setEnabled(true);
        } else {
            backButton.setEnabled(false);
        }

        if (webView.canGoForward()) {
            forwardButton.setEnabled(true);
        } else {
            forwardButton.setEnabled(false);
        }
    }

    /**
     * 検索インデックス作成用のAppUri生成
     */
    private void buildAppIndexUri() {

        String[] whiteListCodes = "".split(",");
        if (!"".equals("")) {
            Boolean isWhite = false;
            for (String code : whiteListCodes) {
                if (url.contains(code)) {
                    isWhite = true;
                    break;
                }
            }

            if (isWhite) {
                if (googleApiClient == null) {
                    googleApiClient = new GoogleApiClient.Builder(
                            getActivity()).addApi(
                                    AppIndex.APP_INDEX_API).build();
                }

                String uriKey = "";
                if (url.contains("http://")) {
                    uriKey = url.replace("http://", "/http/");
                } else if (url.contains("https://")) {
                    uriKey = url.replace("https://", "/https/");
                }

                appIndexUri = new StringBuffer()
                        .append("android-app://").append(
                                getActivity().getPackageName()).append(uriKey)
                        .toString();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; an id that matches none of the four buttons still
        // reaches updateNavButtons.
        int id = v.getId();

        if (id == ViewIds.web_view_btn_back) {

            webView.goBack();

        } else if (id == ViewIds.web_view_btn_forward) {

            webView.goForward();

        } else if (id == ViewIds.web_view_btn_refresh) {

            webView.reload();

        } else if (id == ViewIds.web_view_btn_share) {
            // Shares the address from the arguments, not the page currently shown, because url is
            // private and set only in onCreateView; the system picks the app that handles
            // ACTION_VIEW.
            Uri toLaunch = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, toLaunch);
            startActivity(intent);
        }

        // Refreshes the arrows after any press, including share, which leaves the history
        // untouched.
        updateNavButtons();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutIds.web_view, container, false);

        // getArguments must be non-null, so the fragment has to come from newInstance or get
        // arguments some other way, or these reads fail.
        arguments = getArguments();
        pageTitle = arguments.getString("pageTitle");
        url = arguments.getString("url_key");
        isFromDeepLink = arguments.getBoolean("isFromDeepLink");

        // Runs after url is read because the index URI is built from it, and before onStart, which
        // uses any client it creates.
        buildAppIndexUri();

        // The WebView is created in code instead of the layout and is later added to the layout's
        // frame, filling it.
        webView = new WebView(getActivity());
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVerticalScrollbarOverlay(true);
        webView.setWebViewClient(new DeepLinkViewClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));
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
        // Built-in zoom stays on while its on-screen buttons are hidden, leaving pinch zoom only.
        webView.getSettings().setDisplayZoomControls(false);

        // Without a network nothing is loaded, and the dialog's button finishes the host activity
        // through DeepLinkFinishListener; the empty WebView is still attached below.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            DialogHelper.showMessageDialog(getActivity(),
                    StringRes.error_title,
                    StringRes.error_message_no_network, new DeepLinkFinishListener(
                            this));
        } else {
            webView.loadUrl(url);
        }

        FrameLayout frameLayout = (FrameLayout) rootView
                .findViewById(ViewIds.frameLayout);
        frameLayout.addView(webView);

        loadingProgress = (ProgressBar) rootView
                .findViewById(ViewIds.web_view_progress1);
        pageProgress = (ProgressBar) rootView
                .findViewById(ViewIds.web_view_progress2);

        backButton = (ImageButton) rootView
                .findViewById(ViewIds.web_view_btn_back);
        forwardButton = (ImageButton) rootView
                .findViewById(ViewIds.web_view_btn_forward);
        refreshButton = (ImageButton) rootView
                .findViewById(ViewIds.web_view_btn_refresh);
        shareButton = (ImageButton) rootView
                .findViewById(ViewIds.web_view_btn_share);

        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The host must be an AppIndexingActivity for deep links and a HomeActivity otherwise; any
        // other host makes these casts throw ClassCastException.
        if (isFromDeepLink) {
            ((AppIndexingActivity)getActivity()).addHomeButton();
        } else {
            // Bundle.getBoolean returns false for a missing key, so the back button is added
            // unless TAB was set to true.
            Boolean IsTabMode = arguments.getBoolean("TAB");
            if (IsTabMode == null || !IsTabMode) {
                ((HomeActivity)getActivity()).addBackButton();
            }
        }

        // Runs after the toolbar setup, and does nothing when no API client was built.
        startAppIndexing();
    }

    /**
     * Connects the client, then reports a view of appIndexUri with url as the web address. The
     * title is the page title, a space and the configured app title, so "Menu" and "Shop" give
     * "Menu Shop". The application object must be a CapsuleApplication.
     */
    public void startAppIndexing() {
        if (googleApiClient != null) {
            googleApiClient.connect();
            CapsuleApplication capsuleApplication = ((CapsuleApplication) getActivity()
                    .getApplicationContext());
            ItemInfo mItem = capsuleApplication.getConfig();

            AppIndex.AppIndexApi.view(googleApiClient, getActivity(),
                    android.net.Uri.parse(appIndexUri), pageTitle + " "
                            + mItem.getTitle(), android.net.Uri.parse(url),
                    null);
        }
    }

    /**
     * Reports the end of the same appIndexUri view and then disconnects, so viewEnd goes out while
     * the client is still connected.
     */
    public void endAppIndexing() {
        if (googleApiClient != null) {
            AppIndex.AppIndexApi.viewEnd(googleApiClient, getActivity(),
                    android.net.Uri.parse(appIndexUri));
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onStop() {
        // Indexing ends before super.onStop, so each view started in onStart is matched by one
        // viewEnd.
        endAppIndexing();
        super.onStop();
    }
}
