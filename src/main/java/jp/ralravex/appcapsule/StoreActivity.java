/*
 * onCreate builds one tab per page id, each backed by a PageContainerFragment that gets its page
 * id as an argument. onBackPressed then asks the current tab's container to pop a page, and it
 * falls back to the default back only when nothing is left to pop.
 */
package jp.ralravex.appcapsule;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.R;
import jp.ralravex.appcapsule.sdk.ThemedActionBarActivity;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;
import jp.ralravex.appcapsule.sdk.screens.PageContainerFragment;

/**
 * The store (EC), from its own launcher entry: its pages in tabs, as MenuTabFragment holds the
 * app's tabbed pages, each in a page container: the store home (EC1), the search with options
 * (EC2), the categories (EC3) and the store settings (EC5). Back goes back through the current
 * tab's pages first.
 */
public class StoreActivity extends ThemedActionBarActivity {

    /**
     * Page ids in tab order; index i here must line up with entry i of R.array.store_tabs.
     */
    private static final String[] PAGES = { "EC1", "EC2", "EC3", "EC5" };

    private FragmentTabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.fragment_menu_tab_bottom);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // The tab host must be set up with the fragment manager and content container before any
        // addTab call.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // The label array must have at least PAGES.length entries, or labels[i] throws
        // ArrayIndexOutOfBoundsException.
        String[] labels = getResources().getStringArray(R.array.store_tabs);
        for (int i = 0; i < PAGES.length; i++) {
            Bundle arguments = new Bundle();
            arguments.putString("pageId", PAGES[i]);
            arguments.putBoolean("TAB", true);
            View tab = getLayoutInflater().inflate(LayoutIds.item_tab2, null);
            TextView label = (TextView) tab.findViewById(ViewIds.tabTitleTv);
            // The first color is used for the selected tab and the second for the rest, as
            // DrawableUtils.createColorStateList builds them.
            label.setText(labels[i]);
            label.setTextColor(DrawableUtils.createColorStateList("#C62828", "#757575"));
            // The page id also serves as the tab tag, and FragmentTabHost uses that tag for the
            // fragment, which is how onBackPressed finds it again.
            tabHost.addTab(tabHost.newTabSpec(PAGES[i]).setIndicator(tab), PageContainerFragment.class, arguments);
        }
    }

    @Override
    public void onBackPressed() {
        // popLastFragment returning false means the tab is on its first page, so the activity's
        // normal back (closing it) runs instead.
        if (!((PageContainerFragment) getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag())).popLastFragment()) {
            super.onBackPressed();
        }
    }
}
