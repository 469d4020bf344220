/*
 * Shows a list of links loaded from the web_list__get_list endpoint and opens a nested page or a
 * web view when a row is tapped. onStart sends the first request when no items exist. onLinkList
 * receives every response and uses requestType2 to replace the list, append a further page or open
 * the page of the tapped row. Paging state is package-visible because LinkListScrollListener reads
 * it to decide when loadPage asks for the next page, and onCreateView must run before any response
 * because onLinkList uses the adapter and views it creates.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.data.LinkList;
import jp.ralravex.appcapsule.sdk.view.ACListView;
import jp.ralravex.appcapsule.sdk.view.FootViewType;
import jp.ralravex.appcapsule.sdk.view.OnLoadListener;

public class LinkListFragment extends PageFragment implements
        AdapterView.OnItemClickListener, OnLoadListener {

    private List items;
    private String pageId;
    private LinkListAdapter adapter;
    private int clickedPosition;
    private ACListView listView;
    private RelativeLayout splashLayout;

    /**
     * Kind of the request in flight; onLinkList reads it and resets it to first_request after each
     * handled response.
     */
    private RequestType requestType2;

        int currentPage;
        int pageCount;
    /**
     * Row count the loaded pages are taken to fill: currentPage times pageSize.
     */
    int loadedItemCount;
    /**
     * True from loadPage until a scroll response is handled, which stops the scroll listener from
     * sending duplicate requests.
     */
    boolean loading;
            Set<Integer> loadedPages;
    private int pageSize;
    String dirId;

    // Entries of type 1 open a nested page; all others open a web page.
    boolean isHeadingItem(int position) {
        // Positions past the end of items are not headings, and a type that does not parse as an
        // integer throws NumberFormatException.
        if (position < items.size()) {
            Bundle data = (Bundle)items.get(position);
            return Integer.parseInt(data.getString("type")) == 1;
        } else {
            return false;
        }
    }

    @Override
    public void onLinkList(LinkList linkList) {

        // A null list or null links changes nothing, so requestType2 and a loading flag set by
        // loadPage stay as they were.
        if(linkList == null || linkList.getLinks() ==null){
            return;
        }
        if (requestType2 == RequestType.scroll_request) {
            requestType2 = RequestType.first_request;
            items.addAll(linkList.getLinks());
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            splashLayout.setVisibility(View.GONE);
            // Records the page number that was current before this response: with currentPage 1, a
            // request for page 2 adds 1 here, and then currentPage takes the response's value.
            loadedPages.add(currentPage);

            // Page count and current page arrive in the label and icon URL fields as decimal
            // strings; with pageSize 1000 and page 2, loadedItemCount becomes 2000.
            pageCount =  Integer.parseInt(linkList.getLabel());
            currentPage  =  Integer.parseInt(linkList.getIconUrl());
            loadedItemCount = currentPage  * pageSize;
            loading = false;

        } else if (requestType2 == RequestType.transition_request) {
            requestType2 = RequestType.first_request;
            Bundle menuInfo = (Bundle) items.get(clickedPosition);
            Fragment page = createFragment(pageId, menuInfo);
            FragmentStackFragment parent = (FragmentStackFragment) getParentFragment();
            parent.replaceFragment(page, ViewIds.containerFL, "", true);

        } else {
            requestType2 = RequestType.first_request;
            // A first response replaces items entirely, and refreshList hands the new list to the
            // adapter.
            items = linkList.getLinks();
            pageCount = Integer.parseInt(linkList.getLabel());
            currentPage =  Integer.parseInt(linkList.getIconUrl());

            loadedItemCount = currentPage * pageSize;
            refreshList();
        }

    }

    public void loadPage(String page, String dirId) {
        requestType2 = RequestType.scroll_request;
        loading = true;
        Map<String,String> params = new HashMap<String, String>();

        // Only requests without a directory pass the splash layout to requestLinkList; directory
        // requests pass null.
        if (dirId == null) {
            params.put(RequestParam.page.toString(), page);

            requestLinkList(ApiEndpoint.web_list__get_list, params,
                    splashLayout);
        } else {
          params.put(RequestParam.page.toString(), page);
            params.put(RequestParam.dir_id.toString(), dirId);
            requestLinkList(ApiEndpoint.web_list__get_list , params,
                    null);
         }

    }

    @Override
    public void onLoadMore() {
    }


    public void refreshList() {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        listView.invalidate();
        splashLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (container == null) {
            return null;
        }


        Bundle arg = arguments;
        pageId = arg.getString("pageId");
        dirId = arg.getString("dir_id");
          requestType2 = RequestType.first_request;
           loading = false;
        currentPage = 1;
        // Page size feeds loadedItemCount and thus the scroll threshold in LinkListScrollListener.
        pageSize = 1000;
             loadedPages = new HashSet<Integer>();


        ViewGroup root = (ViewGroup) inflater.inflate(
                LayoutIds.fragment_aclistview1, container, false);

        listView = (ACListView) root.findViewById(ViewIds.listview);
        listView.setLoadNotification(this);
        listView.setFootviewType(FootViewType.NONE);

        // items may still be null here; the adapter then starts with an empty list.
        adapter = new LinkListAdapter(this, context, items,
                new ImageLoader(getRequestQueue(), BitmapCache.getInstance()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));

        listView.setOnScrollListener(new LinkListScrollListener(this));



        splashLayout = (RelativeLayout) root.findViewById(ViewIds.splash);
        showTitle(arg.getString("pageTitle"));
        setTitleFromSettings();


        return root;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // The extras are written into the Bundle held in items, so they stay on that entry after
        // the tap.
        Bundle menuinfo = (Bundle) items.get(position);
        String title = menuinfo.getString("title");
        String url = menuinfo.getString("url");

        // Kept for the transition_request branch of onLinkList, which opens the page at this
        // position.
        clickedPosition = position;

        if (isHeadingItem(position)) {
            menuinfo.putString("pageTitle", title);
            menuinfo.putString("pageId", pageId);
            Fragment page = createFragment(pageId, menuinfo);
            FragmentStackFragment parent2 = (FragmentStackFragment) getParentFragment();
            parent2.replaceFragment(page, ViewIds.containerFL, "", true);
        } else {
            menuinfo.putString("pageId", pageId);
            menuinfo.putString("pageTitle", title);
            menuinfo.putString("url_key", url);

            Intent intent = new Intent(getActivity(),
                    AppUtils.loadClass(getActivity(), "WebviewActivity"));
            intent.putExtras(menuinfo);
            startActivity(intent);

        }
    }

    @Override
    public void onStart() {
        super.onStart();


        // getBoolean yields false when TAB is missing, so such pages get a back button from
        // HomeActivity.
        Boolean isTab = arguments.getBoolean("TAB");

        if (isTab == null || !isTab) {
            HomeActivity sia = (HomeActivity) getActivity();
            sia.addBackButton();
        }

        // Only an empty list triggers a request, so returning to the fragment with loaded items
        // just hides the splash.
        if (items == null || items.size() == 0) {
            dirId = arguments.getString("dir_id");
            if (dirId == null) {
                requestLinkList(ApiEndpoint.web_list__get_list, null,
                        splashLayout);
            } else {
                Map<String,String> params = new HashMap<String, String>();
                  params.put(RequestParam.dir_id.toString(), dirId);
                requestLinkList(ApiEndpoint.web_list__get_list , params,
                        null);
            }

        } else {
            splashLayout.setVisibility(View.GONE);
        }

    }



}
