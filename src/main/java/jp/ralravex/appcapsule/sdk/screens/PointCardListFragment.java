/*
 * Shows the point cards in a three-column grid and opens PointCardDetailFragment for the tapped
 * card. onStart first uses the items this fragment holds, then the list cached on
 * CapsuleApplication, and requests point_card__get_list only when both are empty. onPointCardList
 * and refreshGrid load the items into PointCardAdapter and hide the loading overlay. A receiver
 * for <package>.UPDATE_POINTCARDLIST, the action the detail page broadcasts after registering a
 * barcode, lives from onCreate to onDestroy.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.data.PointCardList;
import jp.ralravex.appcapsule.sdk.view.OnLoadListener;

public class PointCardListFragment extends PageFragment implements
        AdapterView.OnItemClickListener, OnLoadListener {

    // 当前位置
    private int selectedPosition;

    /**
     * Holds Bundles with title and card_id keys, as read in onItemClick. It stays null until
     * loaded.
     */
    private List pointCards;

    private GridView gridView;
    private PointCardAdapter adapter;

    private RelativeLayout loadingView;

    private ViewGroup rootView;

    // 广播接收器
    private final BroadcastReceiver receiver = new RefreshReceiver(this);

    /**
     * Empties both this fragment's list and the cached list on the application, so the next
     * onStart finds nothing and falls back to a server request. The cached items are cleared in
     * place, not replaced.
     */
    final void clearCache() {
        if (this.pointCards != null) {
            this.pointCards.clear();
            this.pointCards = null;
        }
        CapsuleApplication cm = (CapsuleApplication) this.getActivity()
                .getApplication();
        PointCardList list = cm.getPointCards();
        if (list != null && list.getItems() != null) {
            list.getItems()
                    .clear();
        }
    }

    /**
     * 会员卡列表联网后回调
     */
    @Override
    public void onPointCardList(PointCardList pointCardList) {
        // A null result, or one without items, keeps the current grid and leaves the loading
        // overlay visible.
        if (pointCardList != null && pointCardList.getItems() != null) {
            this.pointCards = pointCardList.getItems();
            this.refreshGrid();
        }
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Requires onCreateView to have created the adapter and loadingView first.
     */
    public void refreshGrid() {
        this.adapter.setItems(this.pointCards);
        this.adapter.notifyDataSetChanged();
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         IntentFilter filter = new IntentFilter(this.getActivity()
         .getPackageName() + ".UPDATE_POINTCARDLIST");
         this.getActivity()
         .registerReceiver(this.receiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        ViewGroup rootView = null;
        if (container == null) {
            return null;
        }
        rootView = (ViewGroup) inflater.inflate(
                LayoutIds.fragment_point_card_list_gridview, container, false);
        this.rootView = rootView;
        this.gridView = (GridView) rootView.findViewById(ViewIds.gv1);
        this.gridView.setNumColumns(3);
        // The adapter starts with whatever pointCards holds, which may be null. onStart calls
        // refreshGrid to fill it.
        this.adapter = new PointCardAdapter(this, this.context,
                this.pointCards, new ImageLoader(this.getRequestQueue(),
                        BitmapCache.getInstance()));
        this.gridView.setOnItemClickListener(this);
        this.gridView.setAdapter(this.adapter);
        this.loadingView = (RelativeLayout) rootView
                .findViewById(ViewIds.splash);

        this.showTitle(this.arguments.getString("pageTitle"));
        this.setTitleFromSettings();
        this.applyBackgroundTo(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
         this.getActivity()
         .unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position,
            long id) {

        this.selectedPosition = position;
        // The tapped card's Bundle becomes the detail page's arguments. pageTitle and cardId are
        // copied from title and card_id, the keys PointCardDetailFragment reads. The Bundle in
        // pointCards is changed in place, so the added keys stay on the list item.
        Bundle item = (Bundle) this.pointCards.get(this.selectedPosition);

        item.putString("pageTitle", item.getString("title"));
        item.putString("cardId", item.getString("card_id"));

        PageFragment fragment = new PointCardDetailFragment();
        fragment.setArguments(item);
        FragmentStackFragment fragmentStack = (FragmentStackFragment) this
                .getParentFragment();
        fragmentStack.replaceFragment(fragment, ViewIds.containerFL, "",
                true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The back button is added unless the arguments mark this page as a tab.
        Boolean isTab = this.arguments.getBoolean("TAB");
        if (isTab == null || !isTab) {
            ((HomeActivity) this.getActivity()).addBackButton();
        }

        // Data comes from three sources in order: items already held, then the application cache,
        // then the server. For example, after clearCache both local sources are empty, so the list
        // is requested and onPointCardList fills the grid later.
        if (this.pointCards == null || this.pointCards.size() == 0) {
            CapsuleApplication cm = (CapsuleApplication) this.getActivity()
                    .getApplication();
            PointCardList pointCardList = cm.getPointCards();
            if (pointCardList == null || pointCardList.getItems() == null
                    || pointCardList.getItems()
                            .size() == 0) {
                this.requestPointCardList(
                        ApiEndpoint.point_card__get_list, null, null);
            } else {
                this.pointCards = pointCardList.getItems();
                this.refreshGrid();
            }
        } else {
            this.refreshGrid();
        }
    }
}
