/*
 * Shows one point card: a header with logo, title and description, a barcode area, and a list of
 * member fields. onStart either requests the card detail from the server with the splash visible,
 * or redraws from the detail it already holds. onPointCardDetail stores the result and its flags,
 * and refreshView rebuilds every view from that state. Scanning starts in startScan, which opens
 * either a PIN page or the capture activity. A scanned code arrives by broadcast at
 * BarcodeReceiver, saveBarcode stages it and sends it to the server, and onSplashShown(true) makes
 * the staged code the displayed one.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.zxing.WriterException;
import com.jwetherell.quick_response_code.CaptureActivity;
import com.jwetherell.quick_response_code.qrcode.QRCodeEncoder;

import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.AnimationResources;
import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.DrawableResources;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.PointCardDetail;

public class PointCardDetailFragment extends PageFragment {

    /**
     * Code and format from the last accepted saveBarcode call. They are copied into barcodeValue
     * and barcodeFormat only when onSplashShown(true) runs, so the displayed barcode changes only
     * at that point.
     */
    private String pendingBarcodeValue = "";
    private String pendingBarcodeFormat = "";
    /**
     * The code and format currently displayed. If either is empty, no barcode counts as
     * registered, and refreshView shows the scan prompt instead of the barcode image.
     */
    private String barcodeValue = "";
    private String barcodeFormat = "";

    /**
     * The last detail received from the server. It stays null until onPointCardDetail runs, and
     * onStart uses that null to decide whether to fetch.
     */
    private PointCardDetail detail;

    /**
     * True only when the detail's barcode flag equals "1". It controls the barcode area, the guide
     * button and the one-time automatic guide.
     */
    private Boolean barcodeEnabled = true;
    /**
     * True only when the detail's scan flag equals "1". When true, startScan opens PinCodeFragment
     * instead of the capture activity.
     */
    private Boolean pinRequired = true;

    private ViewGroup rootView;
    /**
     * The loading overlay from the layout. It is passed to the detail request and hidden at the
     * start of every refreshView.
     */
    private RelativeLayout splashView;

    // 商品条码
    private final BroadcastReceiver barcodeReceiver = new BarcodeReceiver(this);

    /**
     * Stores the title and card id under pageTitle and cardId. onStart, saveBarcode and startScan
     * later read these keys back from the arguments.
     */
    public static PointCardDetailFragment newInstance(String string, String string2) {
        Bundle pageInfoBundle = new Bundle();
        pageInfoBundle.putString("pageTitle", string);
        pageInfoBundle.putString("cardId", string2);
        PointCardDetailFragment picardDetailFragment = new PointCardDetailFragment();
        picardDetailFragment.setArguments(pageInfoBundle);
        return picardDetailFragment;
    }

    /**
     * Only the true case does anything. It shows the code staged by saveBarcode, then broadcasts
     * <package>.UPDATE_POINTCARDLIST. PointCardListFragment registers its receiver for that
     * action.
     */
    @Override
    public void onSplashShown(Boolean shown) {
        if (shown) {
            // 注册完毕后刷新界面
            this.barcodeValue = this.pendingBarcodeValue;
            this.barcodeFormat = this.pendingBarcodeFormat;
            refreshView();

            // ポイントカード一覧を最新にするためブロードキャスト
            Intent intent = new Intent(this.getActivity().getPackageName() + ".UPDATE_POINTCARDLIST");
            this.getActivity().sendBroadcast(intent);
        }
    }

    /**
     * A null detail is ignored. Otherwise the method copies the barcode and turns each string flag
     * into a boolean: only "1" gives true, and null or any other value gives false. It then keeps
     * the detail for later redraws and rebuilds the screen.
     */
    @Override
    public void onPointCardDetail(PointCardDetail detail) {
        if (detail != null) {
            this.barcodeValue = detail.getBarcodeValue();
            this.barcodeFormat = detail.getBarcodeFormat();
            if (detail.getBarcodeFlag() != null && detail.getBarcodeFlag().equals("1")) {
                barcodeEnabled = true;
            }
            else{
                barcodeEnabled = false;
            }
            if (detail.getScanFlag() != null && detail.getScanFlag().equals("1")) {
                pinRequired = true;
            }
            else{
                pinRequired = false;
            }
            this.detail = detail;
            refreshView();
        }
    }

    /**
     * 条码生成
     */
    public Bitmap createBarcodeBitmap(String codeText, String codeFormat) {
        AppUtils.logVerbose("codeText:" + codeText);
        AppUtils.logVerbose("codeFormat:" + codeFormat);
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int disWidth = display.getWidth();
        int disHeight = display.getHeight();
        // The square image is sized to seven eighths of the shorter screen side, using integer
        // math. For example, a 1080x1920 display gives 1080*7/8 = 945 px.
        int imageWidth = (disWidth < disHeight ? disWidth : disHeight) * 7 / 8;
        QRCodeEncoder encoder = null;
        Bitmap bitmap = null;
        // If the encoder throws WriterException or IllegalArgumentException, the method returns
        // null. The caller then hands that null to setImageBitmap, which leaves the image empty.
        try {
            encoder = new QRCodeEncoder(codeText, null, "TEXT_TYPE",
                    codeFormat, imageWidth);
            bitmap = encoder.encodeAsBitmap();
        } catch (WriterException e) {
            // Ignore
        } catch (IllegalArgumentException e) {
            // Ignore
        }

        return bitmap;
    }

    /**
     * Rebuilds the whole screen from barcodeEnabled, barcodeValue, barcodeFormat and detail, so it
     * can run any number of times. It expects onCreateView to have set rootView and splashView,
     * and detail to be non-null.
     */
    public void refreshView() {
        // clear splash
        this.splashView.setVisibility(View.GONE);

        View searchBar = this.rootView.findViewById(ViewIds.headView);

        // Header
        TextView tag = (TextView) this.rootView.findViewById(ViewIds.headTitleTV);

        // Barcode Area
        RelativeLayout barcodeArea = (RelativeLayout) this.rootView
                .findViewById(ViewIds.cardRL);
        TextView barcodeLabel = (TextView) this.rootView
                .findViewById(ViewIds.hintLabelTV);
        ImageView barcodeImage = (ImageView) this.rootView
                .findViewById(ViewIds.barcodeIV);
        TextView barcodeText = (TextView) this.rootView
                .findViewById(ViewIds.barcodeValueTV);
        ImageButton scanCameraIB = (ImageButton) this.rootView.findViewById(ViewIds.cameraIB);
        TextView scanTextTV = (TextView) this.rootView.findViewById(ViewIds.scanLabel);
        // 内置扫描
        ImageButton scanIB = (ImageButton) this.rootView.findViewById(ViewIds.scanIB);

        // UserInfo Area
        LinearLayout userInfoArea = (LinearLayout) this.rootView
                .findViewById(ViewIds.userInfoLL);

        // 条码未登录且无会员信息时显示
        if (this.barcodeEnabled && (this.barcodeValue.equals("") || this.barcodeFormat
                .equals("")) && (detail.getUserInfo() == null || detail.getUserInfo()
                .size() == 0)) {
            searchBar.setVisibility(View.VISIBLE);
        } else {
            searchBar.setVisibility(View.GONE);
        }

        // Header
        TextView storeDescription = (TextView) this.rootView.findViewById(ViewIds.descriptionTV);
        // A null or empty description hides the view, so the header leaves no blank line.
        if (detail.getDescription() != null && !detail.getDescription().equals("")){
            storeDescription.setText(detail.getDescription());
            storeDescription.setVisibility(View.VISIBLE);
        }
        else{
            storeDescription.setVisibility(View.GONE);
        }
        NetworkImageView storeLogo = (NetworkImageView) this.rootView.findViewById(ViewIds.iconIV);
        // A new ImageLoader is built on every refresh. It shares the BitmapCache instance that the
        // list screen's loader also uses.
        ImageLoader imageLoader = new ImageLoader(getRequestQueue(), BitmapCache.getInstance());
        storeLogo.setImageUrl(detail.getIconUrl(), imageLoader);
        tag.setText(detail.getTitle());
        
        // With barcodes enabled, the guide button is added if missing and the area shows one of
        // two states. With no registered code, it shows a grey label and the scanIB prompt in the
        // tag colours. With a registered code, it shows a coloured hint label, the generated
        // image, the raw value and the cameraIB rescan button.
        if (this.barcodeEnabled) {
            this.addGuideButton();
            barcodeArea.setVisibility(View.VISIBLE);
            if (barcodeValue.equals("") || barcodeFormat.equals("")) {
                barcodeLabel.setBackgroundColor(Color.GRAY);
                barcodeLabel.setText("");
                barcodeImage.setVisibility(View.GONE);
                barcodeText.setVisibility(View.GONE);
                scanCameraIB.setVisibility(View.GONE);
                scanTextTV.setVisibility(View.VISIBLE);
                scanIB.setVisibility(View.VISIBLE);
                scanIB.setBackgroundDrawable(DrawableUtils.createColorBackground(this.tagBgColor));
                scanIB.setImageDrawable(DrawableUtils.tintDrawable(this.context,
                        getResources().getDrawable(DrawableResources.bc_btn_scan_text),
                        this.tagTextColor));
                // scanIB and cameraIB share scanClickListener. CameraClickListener tells them
                // apart by view id, so only cameraIB leads to the rescan confirmation.
                scanIB.setOnClickListener(scanClickListener);
            } else {
                barcodeLabel.setBackgroundColor(AppUtils.parseColor(this.tagBgColor));
                barcodeLabel.setText(getString(StringRes.barcode_use_hint));
                barcodeLabel.setTextColor(AppUtils.parseColor(this.tagTextColor)); 
                barcodeImage.setVisibility(View.VISIBLE);
                barcodeText.setVisibility(View.VISIBLE);
                scanCameraIB.setVisibility(View.VISIBLE);
                scanTextTV.setVisibility(View.GONE);
                scanIB.setVisibility(View.GONE);
                scanCameraIB.setOnClickListener(scanClickListener);
                // The bitmap is generated again on every refresh. If encoding fails, the image
                // stays empty while the text still shows the value.
                Bitmap barcodeBitmap = createBarcodeBitmap(barcodeValue, barcodeFormat);
                barcodeImage.setImageBitmap(barcodeBitmap);
                barcodeText.setText(barcodeValue);
            }
        } else {
            barcodeArea.setVisibility(View.GONE);
            // scanIB is hidden on its own as well as with the area, so no scan button remains when
            // barcodes are disabled.
            scanIB.setVisibility(View.GONE);
        }

        // The rows are cleared first because refreshView runs on every onStart and after each
        // update. Without this, the member fields would be added again each time.
        userInfoArea.removeAllViews();
        if (detail.getUserInfo() != null && detail.getUserInfo().size() != 0) {
            // Header
            TextView tv = new TextView(this.getActivity());
            tv.setText(getString(StringRes.user_elements));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            // Style value 1 is Typeface.BOLD.
            tv.setTypeface(null, 1);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv.setBackgroundColor(AppUtils.parseColor(this.tagBgColor));
            // This call replaces the white set above with the configured tag text colour.
            tv.setTextColor(AppUtils.parseColor(this.tagTextColor));
            userInfoArea.addView(
                    tv,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources()
                            .getDimensionPixelSize(
                                    DimenResources.pointcard_userinfo_head_height));

            // ListView
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Each entry is a Bundle with name and value strings. The divider is hidden on the
            // last row only. For three fields, rows 0 and 1 keep their dividers and row 2 loses
            // its divider.
            for (int i = 0; i < detail.getUserInfo()
                    .size(); i++) {
                Bundle item = (Bundle) detail.getUserInfo()
                        .get(i);
                LinearLayout line = (LinearLayout) LinearLayout.inflate(
                        getActivity(), LayoutIds.pointcard_userinfo_item,
                        null);
                userInfoArea.addView(line, params);

                TextView info_name = (TextView) line
                        .findViewById(ViewIds.nameTV);
                TextView info_value = (TextView) line
                        .findViewById(ViewIds.valueTV);
                info_name.setText(item.getString("name"));
                info_value.setText(item.getString("value"));
                if (i == detail.getUserInfo().size() - 1) {
                    line.findViewById(ViewIds.lineView).setVisibility(View.GONE);
                }
            }

            userInfoArea.setVisibility(View.VISIBLE);
        } else {
            userInfoArea.setVisibility(View.GONE);
        }

        // The guide opens by itself only once per preference store, and only when barcodes are
        // enabled. The isShowedGuide flag in PREFS_NAME is written synchronously with commit,
        // right after that first automatic showGuide.
        SharedPreferences pref = this.getActivity()
                .getSharedPreferences(PrefKeys.PREFS_NAME, 0);
        if (this.barcodeEnabled
                && !pref.getBoolean("isShowedGuide", false)) {
            showGuide();
            pref.edit()
                    .putBoolean("isShowedGuide", true)
                    .commit();
        }
    }

    /**
     * スキャンしたバーコードをサーバーに登録
     */
    void saveBarcode(String codeText, String codeFormat) {
        // A null or empty text or format is dropped and no request is sent. An accepted pair is
        // only staged here. The request sends barcode_type, barcode_value and the cardId argument
        // to point_card__update_barcode.
        if (codeText != null && !codeText.equals("") && codeFormat != null
                && !codeFormat.equals("")) {

            this.pendingBarcodeValue = codeText;
            this.pendingBarcodeFormat = codeFormat;

            Map p = new HashMap();
            p.put(RequestParam.barcode_type.toString(), codeFormat);
            p.put(RequestParam.barcode_value.toString(), codeText);
            p.put(RequestParam.card_id.toString(),
                    this.arguments.getString("cardId"));
            this.requestUpdateBarcode(ApiEndpoint.point_card__update_barcode, p);
        }
    }

    /**
     * As a field initializer, this is set in the constructor, before refreshView attaches it to
     * any button.
     */
    private View.OnClickListener scanClickListener = new CameraClickListener(this);

    /**
     * バーコード参照ガイド
     */
    final void showGuide() {
        // Pushes PointCardGuideFragment into the parent stack's containerFL with slide-up
        // animations and a back-stack entry, so the guide's back presses return to this page.
        // executePendingTransactions applies the change at once instead of later. The parent
        // fragment must be a FragmentStackFragment.
        Bundle pageInfoBundle = new Bundle();
        PointCardGuideFragment fragment = new PointCardGuideFragment();
        fragment.setArguments(pageInfoBundle);
        FragmentStackFragment fragmentStack = (FragmentStackFragment) this.getParentFragment();
        FragmentTransaction ft = fragmentStack.getChildFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(AnimationResources.push_up_in2,
                AnimationResources.none, AnimationResources.none,
                AnimationResources.push_up_out2);
        ft.addToBackStack(null);
        ft.replace(ViewIds.containerFL, fragment);
        ft.commit();
        fragmentStack.getChildFragmentManager()
                .executePendingTransactions();
    }

    /**
     * バーコードスキャン（アプリ内または外部の読み取り画面）
     */
    final void startScan() {
        // With pinRequired, a PinCodeFragment that carries the page title replaces this page
        // through the parent stack. Otherwise CaptureActivity is started for result on the
        // activity with request code 12013, so any result goes to the activity's onActivityResult,
        // not to this fragment.
        if (this.pinRequired) {
            PageFragment fragment = new PinCodeFragment();
            Bundle fragmentBundle = new Bundle();
            fragmentBundle.putString("pageTitle",
                    this.arguments.getString("pageTitle"));
            fragment.setArguments(fragmentBundle);
            FragmentStackFragment fragmentStack = (FragmentStackFragment) this
                    .getParentFragment();
            fragmentStack.replaceFragment(fragment, ViewIds.containerFL,
                    "", true);
        } else {
            Intent intent = new Intent();
            intent.putExtra("pageTitle", this.arguments.getString("pageTitle"));
            intent.setClass(this.getActivity(), CaptureActivity.class);
            this.getActivity().startActivityForResult(intent,
                    12013);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver lives from onCreate to onDestroy, not just while the page is visible. This
        // lets <package>.POINTCARD_BARCODE broadcasts reach saveBarcode even while this page is
        // stopped, for example behind the capture activity.
        super.onCreate(savedInstanceState);

        // 条码广播接收器
        IntentFilter filter = new IntentFilter(this.getActivity()
                .getPackageName() + ".POINTCARD_BARCODE");
        this.getActivity()
                .registerReceiver(this.barcodeReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        this.rootView = (ViewGroup) inflater.inflate(
                LayoutIds.fragment_pointcard_detail, container, false);

        // splashView is looked up here because both refreshView and the detail request in onStart
        // use it.
        this.splashView = (RelativeLayout) this.rootView.findViewById(ViewIds.splash);

        return this.rootView;
    }

    @Override
    public void onDestroy() {

        // This must pair with the registration in onCreate. Android throws
        // IllegalArgumentException when a receiver that is not registered is unregistered.
        this.getActivity()
                .unregisterReceiver(this.barcodeReceiver);

        super.onDestroy();
    }

    /**
     * The button is looked up by id in the action bar's custom view, so repeated refreshView calls
     * add it only once. PointCardGuideFragment uses the same id with a different label and
     * listener, and whichever button is already present is kept unchanged.
     */
    public void addGuideButton() {
        RelativeLayout rightLL = (RelativeLayout) this.getActivity()
                .getActionBar()
                .getCustomView().findViewById(ViewIds.actionbarRightRl);
        Button button = (Button) rightLL.findViewById(ViewIds.btn_pointcard_guide);
        if (button == null) {
            button = new Button(this.getActivity());
            button.setId(ViewIds.btn_pointcard_guide);
            button.setText(StringRes.pointcard_usage);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) this.getActivity()
                    .getResources()
                    .getDimension(DimenResources.textsize14));
            button.setTextColor(AppUtils.parseColor(this.menuTextColor));

            int[] attrs = new int[] {
                android.R.attr.selectableItemBackground };
            TypedArray ta = this.getActivity()
                    .obtainStyledAttributes(attrs);
            // The theme's selectableItemBackground gives the button the standard pressed feedback.
            // The TypedArray is recycled as soon as the drawable has been read.
            Drawable selectableItemBackgroundDrawable = ta.getDrawable(0);
            ta.recycle();
            button.setBackgroundDrawable(selectableItemBackgroundDrawable);
            button.setOnClickListener(new GuideClickListener(this));
            rightLL.addView(button, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void removeGuideButton() {
        RelativeLayout rightLL = (RelativeLayout) this.getActivity()
                .getActionBar()
                .getCustomView().findViewById(ViewIds.actionbarRightRl);
        Button button = (Button) rightLL.findViewById(ViewIds.btn_pointcard_guide);
        // Does nothing when no button with that id is present.
        if (button != null){
            rightLL.removeView(button);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Removing the button here keeps it from staying in the shared action bar when another
        // page comes to the front.
        this.removeGuideButton();
    }

    @Override
    public void onStart() {
        // Sets the title and adds the back button unless the arguments mark this page as a tab.
        // The detail is fetched only when none is held yet. Later starts redraw from the kept
        // detail, and that redraw also adds back the guide button removed in onStop.
        super.onStart();

        this.showTitle(this.arguments.getString("pageTitle"));
        this.setTitleFromSettings();

        Boolean isTab = this.arguments.getBoolean("TAB");
        if (isTab == null || !isTab) {
            ((HomeActivity) this.getActivity()).addBackButton();
        }

        if (this.detail == null){ 
            Map p = new HashMap();
            p.put(RequestParam.card_id.toString(),
                    PointCardDetailFragment.this.arguments.getString("cardId"));
            this.requestPointCardDetail(ApiEndpoint.point_card__get_detail, p, splashView);
        }
        else{
            refreshView();
        }
    }
}
