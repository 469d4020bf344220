/*
 * Shows the coupons whose end date has not passed and opens a CouponDetailFragment for a tapped
 * row. Coupons come from the "list" argument in onCreate or, when there are none, from a request
 * in onStart whose result arrives in onAcList; both paths go through filterExpired. The coupons
 * field is shared with CouponUpdateReceiver, which clears it when the package's UPDATE_COUPON
 * broadcast arrives so that the next onStart requests again. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.ACList;
import jp.ralravex.appcapsule.sdk.data.ACListItem;
import jp.ralravex.appcapsule.sdk.view.ACListView;
import jp.ralravex.appcapsule.sdk.view.FootViewType;
import jp.ralravex.appcapsule.sdk.view.OnLoadListener;

/**
 * Object: クーポンリスト画面
 */
public class CouponListFragment extends PageFragment implements AdapterView.OnItemClickListener, OnLoadListener {

    private ACListView listView;
    private CouponListAdapter adapter;
    private RelativeLayout loadingLayout;
    /**
     * Filtered coupon list; null or empty makes onStart request a fresh list.
     */
    List coupons;
    /**
     * Created with the fragment and registered only from onCreate until onDestroy.
     */
    private final BroadcastReceiver receiver = new CouponUpdateReceiver(this);

    public static CouponListFragment newInstance(String pageId, String title, ACList aclist,
            String shopId) {
        CouponListFragment f = new CouponListFragment();
        Bundle args = new Bundle();
        args.putParcelable("list", aclist);
        args.putString("shopId", shopId);
        args.putString("pageTitle", title);
        args.putString("pageId", pageId);
        f.setArguments(args);
        return f;
    }

    /**
     * Keeps coupons whose end date, read from getPlace, is today or later; a coupon ending today
     * compares as zero and stays, one that ended yesterday compares as positive and is dropped.
     * The list passed in must not be null.
     */
    public List filterExpired(List coupons) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        // Formatting today and parsing it back drops the time of day, so dates are compared by day
        // only.
        String currentDate = simpleDateFormat.format(calendar.getTime());

        List validCoupon = new ArrayList();
        Iterator i = coupons.iterator();
        ACListItem coupon;
        String endDate;
        int compareResult;
        while (i.hasNext()) {
            coupon = (ACListItem) i.next();
            try {
                endDate = AppUtils.formatDateSlash(coupon.getPlace());
                compareResult = simpleDateFormat.parse(currentDate)
                        .compareTo(simpleDateFormat.parse(endDate));
                // Zero or negative means today is on or before the end date.
                if (compareResult == 0 || compareResult < 0) {
                    validCoupon.add(coupon);
                }

            } catch (ParseException e) {
                // An end date that fails to parse keeps the coupon visible rather than hiding it.
                validCoupon.add(coupon);
            }
        }

        return validCoupon;
    }

    @Override
    public void onAcList(ACList list, ApiEndpoint path) {
        // A null list or item list is ignored and the loading layout stays visible.
        if (list != null && list.getItems() != null) {
            coupons = filterExpired(list.getItems());
            // The adapter's own list is cleared and refilled because the adapter keeps the list
            // object it was built with.
            adapter.getCoupons().clear();
            adapter.getCoupons().addAll(coupons);
            adapter.notifyDataSetChanged();
            listView.invalidate();
            loadingLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        ACList aclist = (ACList) arguments.getParcelable("list");
        if (aclist != null) {
            // Filtering happens here before the view exists; onCreateView hands the result to the
            // adapter.
            coupons = filterExpired(aclist.getItems());
        }
        getActivity().registerReceiver(receiver,
                new IntentFilter(getActivity().getPackageName() + ".UPDATE_COUPON"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_aclistview1,
                container, false);
        listView = (ACListView) rootView.findViewById(ViewIds.listview);
        listView.setLoadNotification(this);
        listView.setFootviewType(FootViewType.NONE);
        // coupons may still be null here; the adapter then starts with an empty list that onAcList
        // fills.
        adapter = new CouponListAdapter(this, context, coupons, new ImageLoader(
                getRequestQueue(), BitmapCache.getInstance()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        loadingLayout = (RelativeLayout) rootView.findViewById(ViewIds.splash);
        showTitle(arguments.getString("pageTitle"));
        setTitleFromSettings();

        return rootView;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
        // The row's getThumbnailUrl value becomes the detail title and its getImageUrl value the
        // itemId, and the item itself is passed so the detail screen shows it without a request.
        CouponDetailFragment f = CouponDetailFragment.newInstance(
                arguments.getString("pageId"),
                ((ACListItem) adapter.getCoupons().get(pos)).getThumbnailUrl(),
                ((ACListItem) adapter.getCoupons().get(pos)),
                ((ACListItem) adapter.getCoupons().get(pos)).getImageUrl(),
                arguments.getString("shopId"));
        // The parent fragment must be a FragmentStackFragment; the detail replaces this page in
        // its containerFL.
        FragmentStackFragment fragment = (FragmentStackFragment) getParentFragment();
        fragment.replaceFragment(f, ViewIds.containerFL, "", true);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Pages opened as a tab pass the TAB flag and get no back button; getBoolean returns false
        // when the key is missing.
        Boolean isTab = getArguments().getBoolean("TAB");
        if (isTab == null || isTab == false) {
            ((HomeActivity) getActivity()).addBackButton();
        }

        // An empty or cleared list starts a request; the shop endpoint is used only for a page id
        // that is neither empty nor the coupon page code.
        if (coupons == null || coupons.size() == 0) {
            String id = arguments.getString("pageId");
            if (id == null || id.equals("") || id.equals(PageType.COUPON.getCode())) {
                requestList(ApiEndpoint.coupon, null, loadingLayout);
            } else {

                String shopId = arguments.getString("shopId");
                Map<String, String> params = new HashMap<String, String>();
                params.put(RequestParam.shop_id.toString(), shopId);
                requestList(ApiEndpoint.shop_coupon, params, loadingLayout);
            }
        } else {
            // With coupons already held, the loading layout is hidden straight away.
            loadingLayout.setVisibility(View.GONE);
        }

    }

}
