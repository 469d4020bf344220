/*
 * Shows one coupon's details and lets the user use it. The coupon comes from the "item" argument
 * or, when that is absent, from a list request started in onStart whose result arrives in
 * onAcList; either way refreshView fills the views and sets couponCode and confirmOnly. The use
 * button's listener either calls useCoupon directly or opens showCodeDialog, whose buttons call
 * useCoupon or cancel the shared dialog field. onAcListItem broadcasts the package's UPDATE_COUPON
 * action, clears the application's item lists and redraws. refreshView needs rootView and
 * couponCodeLayout, so onCreateView must run before any data arrives.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.DrawableResources;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.LogFlags;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.view.ACNetworkImageView1;

/**
 * Object: クーポン詳細画面
 */
public class CouponDetailFragment extends PageFragment {


    private LinearLayout couponCodeLayout;
    private RelativeLayout progressLayout;
    private ACListItem coupon;
    /**
     * Code dialog built by showCodeDialog; both dialog listeners cancel it, and
     * UseButtonClickListener checks it so a second one is not opened while it shows.
     */
    Dialog dialog;
    ViewGroup rootView;
    /**
     * Set by refreshView when the coupon's memo equals "1"; when true, the inline code row is
     * hidden and the use button opens the dialog instead.
     */
    Boolean confirmOnly = false;
    /**
     * Code the user must enter, taken from getFlag in refreshView; null or empty means no code is
     * required.
     */
    String couponCode = "";


    /**
     * Packs the arguments read later: "item" is shown at once when not null, "itemId" picks a
     * coupon out of a fetched list, and a non-empty "shopId" switches requests to the shop coupon
     * endpoint.
     */
    public static CouponDetailFragment newInstance(String pageId, String title, ACListItem coupon,
            String itemId, String shopId) {

        Bundle args = new Bundle();
        args.putParcelable("item", coupon);
        args.putString("pageTitle", title);
        args.putString("shopId", shopId);
        args.putString("itemId", itemId);
        args.putString("pageId", pageId);
        CouponDetailFragment f = new CouponDetailFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAcList(ACList list, ApiEndpoint path) {
        // An empty or missing list leaves the view as it is, including the visible progress
        // layout.
        if (list == null || list.getItems() == null || list.getItems().size() == 0) {
            return;
        }
        String itemId = arguments.getString("itemId", "");
        // With an itemId, the matching item is also stored back into the arguments so that a later
        // onStart shows it without another request; with no match nothing is redrawn.
        if (!itemId.equals("")) {
            Iterator i = list.getItems().iterator();
            ACListItem item;
            while (i.hasNext()) {
                item = (ACListItem) i.next();
                // Items are matched by their getImageUrl value, the same value useCoupon sends as
                // the coupon id.
                if (item.getImageUrl().equals(itemId)) {
                    arguments.putParcelable("item", item);
                    this.coupon = item;
                    refreshView();
                    return;
                }
            }
        } else {
            // Without an itemId, the first coupon in the list is shown.
            coupon = (ACListItem) list.getItems().get(0);
            refreshView();
        }

    }

    @Override
    public void onAcListItem(ACListItem item) {
        Toast.makeText(getActivity(), "このクーポンを利用しました。", Toast.LENGTH_SHORT).show();
        // The action is the package name plus ".UPDATE_COUPON", which CouponListFragment registers
        // for, so the list clears its coupons and requests them again on its next onStart.
        Intent intent = new Intent(getActivity().getPackageName() + ".UPDATE_COUPON");
        getActivity().sendBroadcast(intent);
        ((CapsuleApplication)getActivity().getApplication()).clearItemLists();
        this.coupon = item;
        // Replacing the argument makes onStart show the updated coupon when the fragment starts
        // again, rather than the one it was opened with.
        arguments.remove("item");
        arguments.putParcelable("item", item);
        refreshView();
    }

    /**
     * When LogFlags.LOG_ERRORS is set, only the disable_in_preview message is shown. Otherwise the
     * request is sent when no code is required or the given code equals couponCode exactly; for
     * example with couponCode "ABC", "ABC" is sent but "abc" gets the error dialog, because equals
     * is case-sensitive.
     */
    public void useCoupon(String couponCode) {
        if (LogFlags.LOG_ERRORS) {
            DialogHelper.showTextDialog(getActivity(), null,
                    getString(StringRes.disable_in_preview), null);
        } else if (this.couponCode == null || this.couponCode.equals("")
                || couponCode.equals(this.couponCode)) {

            String shopId = arguments.getString("shopId");
            ApiEndpoint type;
            // A shop id picks the shop coupon endpoint; either way only the coupon id is sent as a
            // parameter.
            if (shopId == null || shopId.equals("")) {
                type = ApiEndpoint.coupon;
            } else {
                type = ApiEndpoint.shop_coupon;
            }
            Map<String, String> params = new HashMap<String, String>();
            // coupon must already be set by onStart or onAcList before this runs.
            params.put(RequestParam.coupon_id.toString(), coupon.getImageUrl());

            requestContent(type, params, null);
        } else {
            DialogHelper.showTextDialog(getActivity(), "エラー", "クーポンコードを確認してください", null);
        }

    }

    /**
     * Fills every view from the current coupon; requires a non-null coupon plus rootView and
     * couponCodeLayout from onCreateView, and may run again when an updated coupon arrives.
     */
    public void refreshView() {

        TextView title = (TextView) rootView.findViewById(ViewIds.titleTv);
        title.setText(coupon.getThumbnailUrl());
        title.setVisibility(View.VISIBLE);
        title.setTextColor(AppUtils.parseColor(this.textColor));
        TextView detail = (TextView) rootView.findViewById(ViewIds.detailTv);
        detail.setText(coupon.getLinkUrl());
        TextView specialTv = (TextView) rootView.findViewById(ViewIds.specialTv);
        specialTv.setText(coupon.getText());
        TextView time = (TextView) rootView.findViewById(ViewIds.timeTv);
        // The period is two slash-formatted dates joined by "-", from getEndDate then getPlace;
        // getPlace is also the date CouponListFragment uses to drop expired coupons.
        String ds = AppUtils.formatDateSlash(coupon.getEndDate()) + "-"
                + AppUtils.formatDateSlash(coupon.getPlace());
        time.setText(ds);
        TextView condition = (TextView) rootView.findViewById(ViewIds.conditionTv);
        condition.setText(coupon.getCategory());

        // show picture
        ACNetworkImageView1 roundedImageView = (ACNetworkImageView1) rootView
                .findViewById(ViewIds.nwImage);
        String url = coupon.getStartDate();
        // Without an image URL the image view keeps the visibility its layout gives it.
        if (url != null && !url.equals("")) {
            roundedImageView.setVisibility(View.VISIBLE);
            ImageLoader il = new ImageLoader(getRequestQueue(), BitmapCache.getInstance());
            roundedImageView.setImageUrl(url, il);

        }

        // 残り使用可能数
        TextView df0Tv = (TextView) rootView.findViewById(ViewIds.useCouponCountTV);
        // getColor is shown as the remaining use count; an empty value shows the unlimited text
        // instead.
        if (!coupon.getColor().equals("")) {
            String str = getString(StringRes.coupon_lot_count2, coupon.getColor());
            df0Tv.setText(str);
        } else {
            df0Tv.setText("残り使用可能数 無制限");
        }

        // 残り0件なら使用済みボタンにして無効化
        Button btn = (Button) rootView.findViewById(ViewIds.useCouponBtn);
        // Only the exact string "0" marks the coupon used, changing the background and disabling
        // the button.
        if (coupon.getColor().equals("0")) {
            btn.setBackgroundResource(DrawableResources.coupon_used_btn);
            btn.setEnabled(false);
        } else {
            btn.setBackgroundResource(DrawableResources.coupon_use_btn1);
        }

        // バッジ画像の読み込み
        NetworkImageView badge = (NetworkImageView) rootView.findViewById(ViewIds.badgeNIV);
        if (coupon.getPrice() != null && !coupon.getPrice().equals("")) {
            badge.setVisibility(View.VISIBLE);
            ImageLoader il2 = new ImageLoader(getRequestQueue(), BitmapCache.getInstance());
            badge.setImageUrl(coupon.getPrice(), il2);
            // The padding view is hidden only when a badge is shown.
            rootView.findViewById(ViewIds.paddingView).setVisibility(View.GONE);
        }

        // These two fields drive both the inline code row below and the branch taken in
        // UseButtonClickListener.
        couponCode = coupon.getFlag();
        confirmOnly = coupon.getMemo() != null && coupon.getMemo().equals("1");
        // The inline code row appears only when a code is required and the coupon is not
        // confirm-only, and its field is emptied on every refresh.
        if (couponCode == null || couponCode.equals("") || confirmOnly) {
            couponCodeLayout.setVisibility(View.GONE);
        } else {
            couponCodeLayout.setVisibility(View.VISIBLE);
            EditText couponCode = (EditText) rootView.findViewById(ViewIds.couponCodeET);
            couponCode.setText("");
        }

        // Hiding the progress layout here ends the loading state that the list request showed.
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Inflates a new dialog_coupon_use view on every call and stores the dialog in the dialog
     * field. The code row shows only when couponCode is non-empty; otherwise the confirm listener
     * gets a null field, passes an empty code, and useCoupon accepts it because no code is
     * required.
     */
    public void showCodeDialog() {

        LinearLayout useCoupon = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                LayoutIds.dialog_coupon_use, null);
        EditText couponCode1 = null;
        LinearLayout codeLayout = (LinearLayout) useCoupon.findViewById(ViewIds.couponCodeLL);
        if (couponCode == null || couponCode.equals("")) {
            codeLayout.setVisibility(View.GONE);
        } else {
            codeLayout.setVisibility(View.VISIBLE);
            couponCode1 = (EditText) useCoupon.findViewById(ViewIds.couponCodeET);
        }
        dialog = new AlertDialog.Builder(getActivity()).setView(useCoupon).create();
        Button okBtn = (Button) useCoupon.findViewById(ViewIds.useCouponBtn);
        Button cancelBtn = (Button) useCoupon.findViewById(ViewIds.cancelBtn);

        okBtn.setOnClickListener(new CodeConfirmClickListener(this, couponCode1));

        cancelBtn.setOnClickListener(new CancelClickListener(this));

        dialog.show();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // A null parent returns no view and leaves rootView unset, so refreshView must not run in
        // that case.
        if (parent == null) {
            return null;
        }
        rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_detail_coupon, parent, false);
        progressLayout = (RelativeLayout) rootView.findViewById(ViewIds.splash);
        couponCodeLayout = (LinearLayout) rootView.findViewById(ViewIds.couponCodeLL);

        Button btn = (Button) rootView.findViewById(ViewIds.useCouponBtn);

        // The listener reads confirmOnly, couponCode and rootView from this fragment at click
        // time, so they reflect the last refreshView.
        btn.setOnClickListener(new UseButtonClickListener(this));
        showTitle(arguments.getString("pageTitle"));
        setTitleFromSettings();

        applyTagStyles(rootView);
        applyBackgroundTo(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((HomeActivity) getActivity()).addBackButton();
        // Reading the coupon here rather than in onCreateView means a coupon stored by onAcList or
        // onAcListItem is shown again each time the fragment starts.
        coupon = (ACListItem) arguments.getParcelable("item");
        if (coupon != null) {
            refreshView();
        } else {
            String id = arguments.getString("pageId");
            // The general coupon endpoint is used when the page id is empty or the coupon page
            // code, or when there is no shop id; only another page id with a shop id requests that
            // shop's coupons.
            if (id == null || id.equals("") || id.equals(PageType.COUPON.getCode())
                    || arguments.getString("shopId") == null
                    || arguments.getString("shopId").equals("")) {
                requestList(ApiEndpoint.coupon, null, progressLayout);
            } else {
                String shopId = arguments.getString("shopId");
                Map<String, String> params = new HashMap<String, String>();
                params.put(RequestParam.shop_id.toString(), shopId);
                requestList(ApiEndpoint.shop_coupon, params, progressLayout);
            }
        }
    }

}
