/*
 * Shows a folder page: a list of Bundles, each with a display name and a page number. When onStart
 * finds no items, it loads them from the group_folder endpoint by this page's number. The reply
 * goes to onGroupFolder, which stores the items and calls refreshList to push them into
 * GroupListAdapter and hide the splash view. Tapping a row, or the delayed automatic open of a
 * "subPageId" argument, goes through openPage2. openPage2 either starts a web view activity or
 * replaces the content of the parent FragmentStackFragment.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.GroupFolder;
import jp.ralravex.appcapsule.sdk.view.ACListView;
import jp.ralravex.appcapsule.sdk.view.FootViewType;
import jp.ralravex.appcapsule.sdk.view.OnLoadListener;

/**
 * フォルダー画面
 */
public class GroupListFragment extends PageFragment implements AdapterView.OnItemClickListener, OnLoadListener {
    private ACListView listView;

    private RelativeLayout splashView;

    private GroupListAdapter adapter;

    /**
     * Outlives the view, so a restarted fragment reuses it through refreshList instead of
     * requesting again.
     */
    private List items;

    /**
     * リストに再読込する
     */
    public void refreshList() {
        // The adapter gets the list before notifyDataSetChanged so the redraw uses the new rows.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        listView.invalidate();
        splashView.setVisibility(View.GONE);
    }

    /**
     * コンテンツデータをLoadする
     */
    @Override
    public void onGroupFolder(GroupFolder folder) {
        // A null folder or item list leaves the current rows and the splash view unchanged.
        if (folder == null || folder.getItems() == null) {
            return;
        }
        items = folder.getItems();
        refreshList();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String fromSubPageNumber = arguments.getString("subPageId");
        if (fromSubPageNumber != null && !fromSubPageNumber.equals("")) {
            // fromSubPageNumberの画面を自動的に表示する
            Handler handler = new Handler();
            // SubPageRunnable calls openPage2 with this id and the "subPageTitle" argument one
            // second after onCreate.
            long delay = 1000;
            handler.postDelayed(new SubPageRunnable(this, fromSubPageNumber), delay);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_aclistview1, container, false);

        listView = (ACListView) rootView.findViewById(ViewIds.listview);
        listView.setLoadNotification(this);
        listView.setFootviewType(FootViewType.NONE);
        // items may still be null here; the adapter then starts with an empty list.
        adapter = new GroupListAdapter(this, context, items, new ImageLoader(getRequestQueue(), BitmapCache.getInstance()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        splashView = (RelativeLayout) rootView.findViewById(ViewIds.splash);
        showTitle(arguments.getString("pageTitle"));
        setTitleFromSettings();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row position indexes items directly, which matches because the adapter displays the
        // same list.
        String pageId = ((Bundle) items.get(position)).getString("content_page_number");
        String pageTitle = ((Bundle) items.get(position)).getString("content_name");
        openPage2(pageId, pageTitle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Boolean isTabFragment = arguments.getBoolean("TAB");
        // The back button is added only when the "TAB" flag is unset or false.
        if (isTabFragment == null || isTabFragment == false) {
            ((HomeActivity) getActivity()).addBackButton();
        }

        // An empty or missing list triggers the request, with splashView handed to the request
        // helper.
        if (items == null || items.size() == 0) {
            Map<String, String> param = new HashMap<String, String>();
            param.put(RequestParam.page_number.toString(), arguments.getString("pageId"));
            requestGroupFolder(ApiEndpoint.group_folder, param, splashView);
        } else {
            refreshList();
        }
    }

    public void openPage2(String pageId, String pageTitle) {
        // A page id without an allowed prefix shows the new-content dialog and opens nothing.
        if (!AppUtils.isAllowedPrefix(pageId)) {
            DialogHelper.showTextDialog(getActivity(), "", getString(StringRes.dialog_msg_newcontent), null);
            return;
        }
        Bundle b = new Bundle();
        b.putString("pageTitle", pageTitle);
        b.putString("pageId", pageId);
        Fragment f;
        // Ids longer than five characters whose first five equal the webview code open
        // WebviewActivity with the title and id as extras. An id of exactly five characters falls
        // through to the fragment branch.
        if (pageId.length() > 5 && pageId.substring(0, 5).equals(PageType.WEBVIEW.getCode())) {
            Intent intent = new Intent(getActivity(), AppUtils.loadClass(getActivity(), "WebviewActivity"));
            intent.putExtras(b);
            startActivity(intent);
        } else {
            // The parent must be a FragmentStackFragment, since the next line casts it to replace
            // the containerFL content.
            f = createFragment(pageId, b);
            ((FragmentStackFragment) getParentFragment()).replaceFragment(f, ViewIds.containerFL, "", true);
        }
    }

}
