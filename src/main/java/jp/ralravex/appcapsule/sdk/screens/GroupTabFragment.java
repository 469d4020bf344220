/*
 * Builds a tab bar for a group folder. The folder's items, taken from CapsuleApplication by the
 * "pageId" argument, each become a tab hosting a PageContainerFragment for that item's page
 * number. With more than four tabs, the TabWidget moves into a horizontal scroll view, each tab
 * gets a fixed width, and a one-time guide overlay may appear. currentTabId holds the selected
 * tab's tag. TabChangeListener updates it, and TabTouchListener and popBackStackIfNeeded use it to
 * find that tab's FragmentStackFragment and its back stack.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.List;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;

/**
 * Fragment to manage a set of tabs.
 */
public class GroupTabFragment extends PageFragment {
    private ViewGroup rootView;
    private TabWidget tabWidget;
    HorizontalScrollView scrollView;
    FragmentTabHost tabHost;
    String currentTabId;

    /**
     * Bundles carrying "content_page_number" and "content_name", one per tab.
     */
    private List groupItems;

    /**
     * Both the indicator's line and its title take state-dependent colors: the line switches
     * between accentColor and transparent, the title between accentColor and a fixed dark color.
     */
    public LinearLayout createTabIndicator(String title) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(LayoutIds.item_tab3, null);
        View line = view.findViewById(ViewIds.line);
        line.setBackgroundDrawable(DrawableUtils.createColorStateDrawable(accentColor, "#00000000"));
        TextView textView = (TextView) view.findViewById(ViewIds.tabTitleTv);
        textView.setText(title);
        textView.setTextColor(DrawableUtils.createColorStateList(accentColor, "#131821"));
        return view;
    }

    public void setupTabs() {
        if (groupItems.size() > 4) {
            wrapTabsInScrollView();
        }

        for (int i = 0; i < groupItems.size(); i++) {
            String pageNumber = ((Bundle) groupItems.get(i)).getString("content_page_number");
            String pageTitle = ((Bundle) groupItems.get(i)).getString("content_name");
            Bundle args = new Bundle();
            args.putString("pageId", pageNumber);
            args.putString("pageTitle", pageTitle);
            args.putBoolean("isInGroupTab", true);
            // Each tab's page inherits this fragment's "TAB" flag, so nested pages make the same
            // back-button decision in their own onStart.
            Boolean isTabFragment = arguments.getBoolean("TAB");
            if (isTabFragment != null && isTabFragment) {
                args.putBoolean("TAB", true);
            } else {
                args.putBoolean("TAB", false);
            }
            // currentTabId starts at the first tab, the one the host selects at first.
            if (i == 0) {
                currentTabId = pageNumber;
            }
            // The page number is the tab tag, and FragmentTabHost also uses the tag for the child
            // fragment, which is why findFragmentByTag(currentTabId) finds the tab's stack.
            tabHost.addTab(tabHost.newTabSpec(pageNumber).setIndicator(createTabIndicator(pageTitle)), PageContainerFragment.class, args);
        }

        TabWidget widget = tabHost.getTabWidget();
        int tabwidth = getActivity().getResources().getDimensionPixelSize(DimenResources.tabwidget_width);
        for (int i = 0; i < widget.getChildCount(); i++) {
            View view = widget.getChildAt(i);
            view.setOnTouchListener(new TabTouchListener(this));
            // Fixed widths apply only in the scrolling case, letting the tabs run past the screen
            // width.
            if (groupItems.size() > 4) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = tabwidth;
            }
        }

        tabHost.setOnTabChangedListener(new TabChangeListener(this));
    }

    public void wrapTabsInScrollView() {
        // The widget moves under a new HorizontalScrollView placed at index 0 of the widget's
        // LinearLayout parent. The widget is removed before it is added to the scroll view because
        // a view can have only one parent.
        tabWidget = (TabWidget) tabHost.findViewById(android.R.id.tabs);
        LinearLayout parent = (LinearLayout) tabWidget.getParent();
        scrollView = new HorizontalScrollView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(params);
        parent.addView(scrollView, 0);
        parent.removeView(tabWidget);
        scrollView.addView(tabWidget);
        scrollView.setHorizontalScrollBarEnabled(false);

        SharedPreferences p = getActivity().getSharedPreferences(PrefKeys.PREFS_NAME, 0);
        // The guide appears until GuideDismissListener stores the flag on a click.
        if (!p.getBoolean("isShowedGroupTabGuide", false)) {
            RelativeLayout guideRL = (RelativeLayout) rootView.findViewById(ViewIds.guideRL);
            guideRL.setVisibility(View.VISIBLE);
            guideRL.setClickable(true);
            guideRL.setOnClickListener(new GuideDismissListener(this, guideRL, p));
        }
    }

    /**
     * Returns true after popping one page from the current tab's stack, and false when that tab's
     * fragment is not found or is already at its root.
     */
    public Boolean popBackStackIfNeeded() {
        // PageContainerFragment
        FragmentStackFragment f = (FragmentStackFragment) getChildFragmentManager().findFragmentByTag(currentTabId);
        if (f != null && f.getChildFragmentManager().getBackStackEntryCount() > 0) {
            // Popping the last entry returns to the tab's root page, so the slide menu's button is
            // put back as well.
            if (f.getChildFragmentManager().getBackStackEntryCount() == 1) {
                addSlideMenuButton();
            }
            f.getChildFragmentManager().popBackStack();
            // Runs the pop immediately so the stack has shrunk before this method returns.
            f.getChildFragmentManager().executePendingTransactions();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_group_folder_tab, container, false);
        // The folder for this pageId must already be held by the application. groupItems has to be
        // set before setupTabs reads it.
        groupItems = ((CapsuleApplication) getActivity().getApplication()).getFolder(arguments.getString("pageId")).getItems();
        tabHost = (FragmentTabHost) rootView.findViewById(android.R.id.tabhost);
        // setup must precede addTab in setupTabs.
        tabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        setupTabs();
        showTitle(arguments.getString("pageTitle"));
        setTitleFromSettings();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tabHost = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        Boolean isTabFragment = arguments.getBoolean("TAB");
        if (isTabFragment == null || isTabFragment == false) {
            HomeActivity activity = (HomeActivity) getActivity();
            activity.addBackButton();
        }
    }
}
