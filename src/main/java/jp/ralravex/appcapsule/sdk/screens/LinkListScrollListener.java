/*
 * Requests the next page of a LinkListFragment once scrolling nears the end of the rows loaded so
 * far.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.AbsListView;

class LinkListScrollListener implements AbsListView.OnScrollListener {
    private final LinkListFragment fragment;

    LinkListScrollListener(LinkListFragment linkListFragment) {
        fragment = linkListFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int last = firstVisibleItem + visibleItemCount;
             // The threshold is 80% of loadedItemCount: with 1000 loaded rows, a last visible
             // position of 800 or more qualifies.
             int x = (int) (fragment.loadedItemCount * 0.8);
                if(last >= x ){


                    // Skips while a load is pending, when no page is left, or when the current
                    // page is already recorded in loadedPages.
                    if(!fragment.loading && fragment.pageCount > fragment.currentPage && !fragment.loadedPages.contains(fragment.currentPage) ){
                                int next = fragment.currentPage + 1;
                        String key = String.valueOf(next);
                        fragment.loadPage(key, fragment.dirId);

                    }

                }

    }


}
