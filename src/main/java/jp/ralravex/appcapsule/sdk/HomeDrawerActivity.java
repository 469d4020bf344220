/*
 * Builds a slide-out navigation drawer for the home screen when the page config's menu type is
 * "slide". onCreate fills the parallel titles, pageIds and icons arrays from the menu page data
 * and adds an action bar button that toggles the drawer. It then wires the drawer list to
 * MenuAdapter and ItemClickListener. Selecting an entry, at startup (entry 0) or by a click routed
 * through selectDrawerItem, marks it in the adapter and replaces the container fragment with a
 * PageContainerFragment for that page. Page ids that AppUtils.isAllowedPrefix rejects show a
 * dialog instead.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.beacon.BeaconActivity;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.data.MapHolder;
import jp.ralravex.appcapsule.sdk.screens.PageContainerFragment;
import jp.ralravex.appcapsule.sdk.view.SquareImageButton;

public class HomeDrawerActivity extends BeaconActivity {

    /** Set to true at the start of onCreate. */
    Boolean slideMenu = false;

    DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Tag of the fragment last placed in the container by selectItem: fragmentTag followed by the
     * page id. It stays empty until the first selection.
     */
    public String currentTag = "";
    public final String fragmentTag = "SlideHome";

    private MapHolder menuData;
    /**
     * pageIds, titles and icons are parallel arrays indexed by drawer position, and slot 0 holds
     * the home entry.
     */
    private String[] pageIds;
    String[] titles;
    String[] icons;

    private MenuAdapter adapter;

    // Lets the drawer's click listener reach the private selectItem
    static void selectDrawerItem(HomeDrawerActivity activity, int position) {
        activity.selectItem(position);
    }

    /**
     * Needs adapter and drawerList, so it can only run after onCreate's slide setup. The position
     * must be a valid index into pageIds and titles.
     */
    private void selectItem(int position) {
        // update selected item, then close the drawer
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();

        if (AppUtils.isAllowedPrefix(pageIds[position])) {
            // Entry 0 shows the settings button in the action bar; every other allowed entry
            // removes it.
            if (position == 0) {
                addSettingButton();
            } else {
                removeSettingButton();
            }
            currentTag = fragmentTag + pageIds[position];
            PageContainerFragment newFragment = new PageContainerFragment();
            Bundle args = new Bundle();
            args.putString("pageTitle", titles[position]);
            args.putString("pageId", pageIds[position]);
            args.putBoolean("TAB", true);
            args.putBoolean("SLIDE", true);
            newFragment.setArguments(args);

            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();

            // replace removes whatever fragment sits in containerFL, so only one drawer page is
            // shown at a time.
            fragmentManager.beginTransaction()
                    .replace(ViewIds.containerFL, newFragment, currentTag).commit();
        } else {
            // For a disallowed page id, the current fragment stays and only a dialog appears. The
            // row is still checked and the drawer closed below.
            DialogHelper.showTextDialog(HomeDrawerActivity.this, "",
                    getString(StringRes.dialog_msg_newcontent), null);
        }
        drawerList.setItemChecked(position, true);
        drawerLayout.closeDrawer(drawerList);

    }

    private void processGeofenceList() {

        // Reads the MENU_TAB page held by the application. Item-map keys are built from "2" plus
        // an attribute, index-map keys from "3".
        menuData = ((CapsuleApplication) getApplication()).getPage(PageType.MENU_TAB.getCode());

        Map imgMap = (Map) menuData.getItemMap().get(
                AppUtils.makeKey("2", ViewAttribute.img_list));
        // Each array is one longer than its map so slot 0 can hold the home entry. For example, a
        // text map of 4 entries gives 5 titles, and a null map leaves only the home slot.
        int imgSize = 1;
        if (imgMap != null) {
            imgSize += imgMap.size();
        }
        icons = new String[imgSize];
        icons[0] = "ic_home.png";

        String[] imgs = AppUtils.mapToSortedArray(imgMap);

        Map linkMap = (Map) menuData.getItemMap().get(
                AppUtils.makeKey("2", ViewAttribute.link_list));
        int linkSize = 1;
        if (linkMap != null) {
            linkSize += linkMap.size();
        }
        pageIds = new String[linkSize];
        // An is_show_tab value of "1" makes the home entry the SLIDE_MENU_TAB page; any other
        // value uses the MENU_SLIDE code with "001" appended.
        if (((String) menuData.getIndexMap().get(AppUtils.makeKey("3",
                ViewAttribute.is_show_tab))).equals("1")) {
            pageIds[0] = PageType.SLIDE_MENU_TAB.getCode();
        } else {
            pageIds[0] = PageType.MENU_SLIDE.getCode() + "001";
        }
        String[] links = AppUtils.mapToSortedArray(linkMap);

        Map textMap = (Map) menuData.getItemMap().get(
                AppUtils.makeKey("2", ViewAttribute.text_list));
        int textSize = 1;
        if (textMap != null) {
            textSize += textMap.size();
        }
        titles = new String[textSize];
        // Fixed title for the home entry.
        titles[0] = "\u30db\u30fc\u30e0";
        String[] texts = AppUtils.mapToSortedArray(textMap);

        // Runs over the text count and shifts each menu item by one so it follows the home entry.
        // Icons are copied only when an image array came back.
        for (int i = 0; i < texts.length; i++) {
            titles[i + 1] = texts[i];
            pageIds[i + 1] = links[i];
            if (imgs != null) {
                icons[i + 1] = imgs[i];
            }
        }
    }

    /**
     * Adds the drawer toggle button to the left of the custom action bar view; if btn_menu is
     * already there, nothing changes. Any back button present is removed first.
     */
    public void addMenuButton() {
        RelativeLayout actionbarLeftRl = (RelativeLayout) getActionBar().getCustomView()
                .findViewById(ViewIds.actionbarLeftRl);
        SquareImageButton btn = (SquareImageButton) actionbarLeftRl.findViewById(ViewIds.btn_menu);
        if (null == btn) {
            if (null != getActionBar().getCustomView().findViewById(ViewIds.btn_back)) {
                removeBackButton();
            }
            btn = new SquareImageButton(this);
            btn.setId(ViewIds.btn_menu);
            // Takes the theme's selectableItemBackground for standard press feedback. The
            // TypedArray is recycled once the drawable has been read.
            int[] attrs = new int[]{android.R.attr.selectableItemBackground};

            TypedArray ta = obtainStyledAttributes(attrs);
            Drawable backgroundResource = ta.getDrawable(0);
            ta.recycle();

            btn.setBackgroundDrawable(backgroundResource);
            btn.setAdjustViewBounds(true);
            btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            btn.setImageDrawable(DrawableUtils
                    .tintBitmapResource(this, DrawableResources.ic_slide_menu, naviTextColor));
            btn.setOnClickListener(new MenuButtonClickListener(this));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);

            actionbarLeftRl.addView(btn, params);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so any code running inside the base class setup already sees
        // true.
        slideMenu = true;
        super.onCreate(savedInstanceState);
        // pageConfig is read after super.onCreate returns. Any menu type other than "slide" leaves
        // the layout and the drawer unset.
        if (((String) pageConfig.getIndexMap().get(
                AppUtils.makeKey("0", ViewAttribute.menu_type)))
                .equals("slide")) {
            // The menu arrays must exist before MenuAdapter is created, because its getCount reads
            // titles.
            processGeofenceList();
            addMenuButton();
            setContentView(LayoutIds.activity_home_drawer);
            drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);
            drawerList = (ListView) findViewById(ViewIds.left_drawer);

            drawerLayout.setDrawerShadow(DrawableResources.drawer_shadow,
                    GravityCompat.START);

            adapter = new MenuAdapter(this, this);

            // Set the list's click listener
            drawerList.setAdapter(adapter);
            drawerList.setOnItemClickListener(new ItemClickListener(this));
            drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);

            // Both content description resources are passed as 0.
            drawerToggle = new DrawerToggle(this, this, drawerLayout,
                    DrawableResources.ic_slide_menu, 0, 0);

            drawerLayout.setDrawerListener(drawerToggle);
            // Opens entry 0 (home) at startup, which also adds the settings button.
            selectItem(0);
        }
    }
}
