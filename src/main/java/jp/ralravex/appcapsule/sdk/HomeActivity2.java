/*
 * Home screen that chooses a menu layout from the page config, may jump straight to a
 * notification's target page, and then runs a sequence of full-screen launch steps before the menu
 * takes over. The steps are pass code, user elements and favorite shop. Each step is posted after
 * 500 ms and skipped when its flag is off, and FinishReceiver moves to the next step when a screen
 * broadcasts its finish action. The last step starts the beacon watcher and sets showMenuOnStart
 * so onStart starts it again later. Setting runGeofences before super.onCreate enables
 * GeofenceActivity's geofencing. A notification page that sits inside a group folder is looked up
 * by requesting each group folder from the server.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BodyRequest;
import jp.ralravex.appcapsule.sdk.common.LogFlags;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.common.RequestParam;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.data.GroupFolder;
import jp.ralravex.appcapsule.sdk.data.ItemInfo;
import jp.ralravex.appcapsule.sdk.data.MapHolder;
import jp.ralravex.appcapsule.sdk.data.PassCodeSetting;
import jp.ralravex.appcapsule.sdk.gcmpush.GcmRegistrar;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;
import jp.ralravex.appcapsule.sdk.screens.FragmentStackFragment;
import jp.ralravex.appcapsule.sdk.screens.GroupTabFragment;
import jp.ralravex.appcapsule.sdk.screens.MenuButtonFragment;
import jp.ralravex.appcapsule.sdk.screens.MenuIconParentFragment;
import jp.ralravex.appcapsule.sdk.screens.MenuImageParentFragment;
import jp.ralravex.appcapsule.sdk.screens.MenuTabFragment;
import jp.ralravex.appcapsule.sdk.screens.MenuTextFragment;
import jp.ralravex.appcapsule.sdk.screens.PageContainerFragment;

public class HomeActivity2 extends HomeDrawerActivity {
    /**
     * Tag of the menu fragment added in onCreate; onBackPressed looks it up to find a
     * MenuTabFragment.
     */
    final String fragmentTag2 = "MENU";
    /**
     * PageType code of the chosen layout. It is empty until onCreate sets it, and openContent,
     * openPageById and onBackPressed branch on it.
     */
    private String menuType = "";

    /**
     * Set when the launch sequence ends, here or in FinishReceiver; from then on every onStart
     * starts the beacon watcher.
     */
    Boolean showMenuOnStart = false;

    /**
     * Registered in onCreate and unregistered in onDestroy under the same LogFlags.LOG_ERRORS
     * check, so every registration has a matching removal.
     */
    private final BroadcastReceiver finishReceiver = new FinishReceiver(this);

    /**
     * When the application's getSenderId value is "1", UserElementsTask runs after 500 ms and the
     * screen's finish broadcast brings control to showPassCodeOrStart; otherwise that step follows
     * at once.
     */
    final void showUserElementsOrStart() {
        String userElementsFlag = ((CapsuleApplication) getApplication()).getSenderId();
        if(userElementsFlag != null && userElementsFlag.equals("1")) {
            new Handler().postDelayed(new UserElementsTask(this), 500);
        } else {
            showPassCodeOrStart();
        }

    }

    /**
     * When getPushToken is "1", FavoriteShopLauncher runs after 500 ms and its
     * SHOW_SELECT_FAVORITE_SHOP_FINISH broadcast ends the sequence; otherwise the sequence ends
     * here.
     */
    final void showPassCodeOrStart() {
        String passCode = ((CapsuleApplication) getApplication()).getPushToken();
        if(passCode != null && passCode.equals("1")) {
            new Handler().postDelayed(new FavoriteShopLauncher(this), 500);
        } else {
            showMenuOnStart = true;
            startBeaconWatcher(true);
        }
    }

    /**
     * Tab menus switch pages inside the menu fragment through MenuFragmentUpdater after 500 ms,
     * which is not given pageTitle; every other layout opens ContentActivity with all four values
     * as extras.
     */
    public void openContent(String pageId, String pageTitle, String subPageId, String subPageTitle) {
        if(menuType.equals(PageType.MENU_TAB.getCode())) {
            new Handler().postDelayed(new MenuFragmentUpdater(this, pageId, subPageId, subPageTitle), 500);
        } else {
            Bundle arguments = new Bundle();
            arguments.putString("pageTitle", pageTitle);
            arguments.putString("pageId", pageId);
            arguments.putString("subPageId", subPageId);
            arguments.putString("subPageTitle", subPageTitle);
            Intent contentIntent = new Intent();
            contentIntent.putExtras(arguments);
            contentIntent.setClass(this, AppUtils.loadClass(this, "ContentActivity"));
            startActivity(contentIntent);
        }
    }

    /**
     * Requests the group folder whose page_number is pageData's pageId, using the activity's
     * shared request queue. GroupFolderListener receives the result together with pageNumber and
     * pageData, and IgnoreErrorListener receives errors.
     */
    public void loadGroupFolder(String pageNumber, Map pageData) {
        Map param = new HashMap();
        param.put("app_id", getAppConfig().getSubtitle());
        param.put("api_type", ApiEndpoint.group_folder.toString());
        Map params2 = new HashMap();
        params2.put(RequestParam.page_number.toString(), pageData.get("pageId"));
        param.put("params", AppUtils.buildEncodedQuery(params2));

        SharedPreferences prefs = this.getSharedPreferences(PrefKeys.SETTINGS, Context.MODE_PRIVATE);

        param.put("acid", prefs.getString("acid", ""));

        BodyRequest bodyRequest = new BodyRequest(
                Request.Method.POST,
                "http://api.service-host.example/api",
                param,
                new GroupFolderListener(this, pageNumber, pageData),
                new IgnoreErrorListener(this));

        bodyRequest.setShouldCache(false);
        getRequestQueue().add(bodyRequest);
    }

    /**
     * Each page is a Bundle; only the first page whose content_page_number equals the id is
     * opened, as a sub-page of the folder, and if none match nothing opens. Example: pageData
     * {pageId F, pageTitle T} with pages P1 and P2 and id P2 calls openContent(F, T, P2, P2's
     * content_name).
     */
    public void openGroupFolderPage(String notificationPageId, Map pageData, GroupFolder groupFolder) {
        final List groupPages = groupFolder.getPages();

        for(Iterator iterator = groupPages.iterator(); iterator.hasNext(); ) {
            Bundle item = (Bundle) iterator.next();
            String contentPageId = item.getString("content_page_number");
            String contentPageTitle = item.getString("content_name");
            if (notificationPageId.equals(contentPageId)) {
                openContent((String) pageData.get("pageId"), (String) pageData.get("pageTitle"), contentPageId, contentPageTitle);
                break;
            }
        }
    }

    /**
     * Tab and slide menus read their lists under key prefix 2, and other layouts under 3.
     * pageTitles[i] is used as the title for pageIds[i], so both lists must have the same length
     * and order.
     */
    public void openPageById(String notificationPageId) {
        final MapHolder pageData = ((CapsuleApplication) getApplication()).getPage(menuType);

        // Tab and slide menus keep their page lists under a different key prefix.
        String type = "3";
        if(menuType.equals(PageType.MENU_TAB.getCode()) || menuType.equals(PageType.MENU_SLIDE.getCode())) {
            type = "2";
        }
        String[] pageTitles = AppUtils.mapToSortedArray((Map)pageData.getItemMap().get(AppUtils.makeKey(type, ViewAttribute.text_list)));
        String[] pageIds = AppUtils.mapToSortedArray((Map)pageData.getItemMap().get(AppUtils.makeKey(type, ViewAttribute.link_list)));

        final List groupFolderPageLinks = new ArrayList();

        // A direct match opens at once and ends the search. Otherwise an id longer than five
        // characters whose first five match PageType.GROUP_FOLDER's code is collected. Example:
        // ids X and that code plus 01, with notification id Y, collect only the second, and
        // loadGroupFolder then runs once for it.
        for(int i = 0; i < pageIds.length; ++i) {
            String pageId = pageIds[i];
            if(pageId.equals(notificationPageId)) {
                this.openContent(pageIds[i], pageTitles[i], "", "");
                return;
            }
            if(pageId.length() > 5) {
                pageId = pageId.substring(0, 5);
                if(pageId.equals(PageType.GROUP_FOLDER.getCode())) {
                    Map pageData2 = new HashMap();
                    pageData2.put("pageTitle", pageTitles[i]);
                    pageData2.put("pageId", pageIds[i]);
                    groupFolderPageLinks.add(pageData2);
                }
            }
        }

        // Every collected folder gets its own request, all sent without waiting for the earlier
        // ones to answer.
        for(Iterator iterator = groupFolderPageLinks.iterator(); iterator.hasNext(); ) {
            Map pageDataX = (Map) iterator.next();

            this.loadGroupFolder(notificationPageId, pageDataX);
        }
    }

    /**
     * Copies notificationPageId and notificationPageTitle into pageId and pageTitle, defaulting to
     * empty, and passes all of the launching intent's extras on to ContentActivity. The caller
     * must make sure the extras are not null.
     */
    public void openNotificationContent() {
        Intent contentIntent = new Intent();

        Bundle bundle = getIntent().getExtras();
        bundle.putString("pageId", bundle.getString("notificationPageId", ""));
        bundle.putString("pageTitle", bundle.getString("notificationPageTitle", ""));

        contentIntent.putExtras(bundle);
        contentIntent.setClass(this, AppUtils.loadClass(this, "ContentActivity"));
        startActivity(contentIntent);
    }

    /**
     * Gives the innermost fragment stack the first chance to use Back; skipParentMethod becomes
     * true when a stack popped something. Tab menus look only at the current tab. Slide menus use
     * the container under currentTag, and any other layout goes straight to the default handling.
     */
    @Override
    public void onBackPressed() {
        boolean skipParentMethod = false;
        if (getSupportFragmentManager().findFragmentByTag(fragmentTag2) instanceof MenuTabFragment) {
            final MenuTabFragment menuFragment = (MenuTabFragment) (getSupportFragmentManager().findFragmentByTag(fragmentTag2));
            final String currentTab = menuFragment.getTabHost().getCurrentTabTag();

            final String[] tabTags = menuFragment.getTabTags();

            for (int i = 0; i < tabTags.length; i++) {
                if (currentTab.equals(tabTags[i])) {
                    // Group-folder tabs have tags longer than five characters that start with the
                    // GROUP_FOLDER_TAB code, and their GroupTabFragment sits inside a
                    // FragmentStackFragment under the same tag.
                    if (currentTab.length() > 5 && currentTab.substring(0, 5).equals(PageType.GROUP_FOLDER_TAB.getCode())) {
                        try {
                            final FragmentStackFragment fsf = (FragmentStackFragment)menuFragment.getChildFragmentManager().findFragmentByTag(currentTab);
                            final GroupTabFragment fragment = (GroupTabFragment)fsf.getChildFragmentManager().findFragmentByTag(currentTab);
                            skipParentMethod = fragment.popBackStackIfNeeded();
                        } catch(ClassCastException e) {

                        }
                    } else {
                        final PageContainerFragment pcf = (PageContainerFragment) menuFragment.getChildFragmentManager().findFragmentByTag(currentTab);
                        final List fragments = pcf.getChildFragmentManager().getFragments();
                        // The comparison uses exact class names, so a subclass of GroupTabFragment
                        // does not match and the container is popped instead.
                        if (fragments.size() >= 2 && fragments.get(1) != null && fragments.get(1).getClass() != null && fragments.get(1).getClass().getName().equals(GroupTabFragment.class.getName())) {
                            final GroupTabFragment tabFragment = (GroupTabFragment) fragments.get(1);
                            skipParentMethod = tabFragment.popBackStackIfNeeded();
                            if (!skipParentMethod) {
                                skipParentMethod = pcf.popLastFragment();
                            }
                        } else {
                            skipParentMethod = pcf.popLastFragment();
                        }
                    }
                    break;
                }
            }
        } else         if(menuType.equals(PageType.MENU_SLIDE.getCode())) {
            final PageContainerFragment pcf = (PageContainerFragment)getSupportFragmentManager().findFragmentByTag(this.currentTag);
            final List fragments = pcf.getChildFragmentManager().getFragments();
            if(fragments.size() == 1 &&  fragments.get(0) != null && fragments.get(0).getClass() != null && fragments.get(0).getClass().getName().equals(GroupTabFragment.class.getName()))
            {
                final GroupTabFragment tabFragment = (GroupTabFragment) fragments.get(0);
                skipParentMethod = tabFragment.popBackStackIfNeeded();
                if(!skipParentMethod) {
                    skipParentMethod = pcf.popLastFragment();
                }
            } else {
                skipParentMethod = pcf.popLastFragment();
            }
        }

        if(!skipParentMethod) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Must come before super.onCreate, because GeofenceActivity.onCreate reads it there to
        // decide whether to build the location client.
        runGeofences = true;
        super.onCreate(bundle);

        // menu_type is read from pageConfig's index map under key 0 and must be present, since
        // type.equals is called on it.
        final String type = (String) pageConfig.getIndexMap().get(AppUtils.makeKey("0", ViewAttribute.menu_type));

        // Slide menus only set menuType; no menu fragment is added for them here.
        if(type.equals("slide")) {
            menuType = PageType.MENU_SLIDE.getCode();
        }
        else if((getSupportFragmentManager().findFragmentById(android.R.id.content) == null)) {
            if(type.equals("icon")) {
                menuType = PageType.MENU_ICON.getCode();

                final MenuIconParentFragment parentFragment = new MenuIconParentFragment();
                parentFragment.setArguments(this.getIntent().getExtras());

                getSupportFragmentManager().beginTransaction().add(android.R.id.content, parentFragment, fragmentTag2).commit();
            } else if(type.equals("image")) {
                menuType = PageType.MENU_IMAGE.getCode();

                final MenuImageParentFragment parentFragment = new MenuImageParentFragment();
                parentFragment.setArguments(this.getIntent().getExtras());

                getSupportFragmentManager().beginTransaction().add(android.R.id.content, parentFragment, fragmentTag2).commit();
            } else if(type.equals("button")) {
                menuType = PageType.MENU_BUTTON.getCode();

                final MenuButtonFragment parentFragment = new MenuButtonFragment();
                parentFragment.setArguments(this.getIntent().getExtras());

                getSupportFragmentManager().beginTransaction().add(android.R.id.content, parentFragment, fragmentTag2).commit();
            } else if(type.equals("tab")) {
                menuType = PageType.MENU_TAB.getCode();

                MenuTabFragment tabFragment = new MenuTabFragment();
                tabFragment.setArguments(this.getIntent().getExtras());

                getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabFragment, fragmentTag2).commit();
            } else  {
                menuType = PageType.MENU_TEXT.getCode();

                MenuTextFragment textFragment = new MenuTextFragment();
                textFragment.setArguments(this.getIntent().getExtras());

                getSupportFragmentManager().beginTransaction().add(android.R.id.content, textFragment, fragmentTag2).commit(); }
        }

        // Reached after a restore. It derives the same code from type without adding a fragment,
        // and unknown types fall back to the text menu as above.
        if(menuType.equals("")) {
            if(type.equals("icon")) {
                menuType = PageType.MENU_ICON.getCode();
            } else if(type.equals("image")) {
                menuType = PageType.MENU_IMAGE.getCode();
            } else if(type.equals("button")) {
                menuType = PageType.MENU_BUTTON.getCode();
            } else if(type.equals("tab")) {
                menuType = PageType.MENU_TAB.getCode();
            } else {
                menuType = PageType.MENU_TEXT.getCode();
            }
        }

        // While LogFlags.LOG_ERRORS is true, the notification handling, launch sequence, push
        // registration and receiver registration are all skipped, which matches the check in
        // onDestroy.
        if (!LogFlags.LOG_ERRORS) {

            // bundle being null limits notification navigation to a fresh start, so recreating the
            // activity does not open the page again.
            if (bundle == null && getIntent() != null && getIntent().getExtras() != null) {
                final String notificationPageId = getIntent().getExtras().getString("notificationPageId");
                AppUtils.logVerbose("ACHomeActivity.onCreate notificationPageId: " + notificationPageId);

                if (notificationPageId!=null && !notificationPageId.equals("")) {
                    final String notificationLandingType = getIntent().getExtras().getString("notificationLandingType", "");

                    // Empty and menu_top landing types stay on the menu. content_top opens the
                    // page directly for slide menus and through openPageById for other layouts;
                    // any other type goes through openNotificationContent.
                    if (!notificationLandingType.equals("") && !notificationLandingType.equals("menu_top")) {
                        if (notificationLandingType.equals("content_top")) {
                            if(menuType.equals(PageType.MENU_SLIDE.getCode())) {
                                Bundle cb = this.getIntent().getExtras();
                                cb.putString("pageId", cb.getString("notificationPageId", ""));
                                cb.putString("pageTitle", cb.getString("notificationPageTitle", ""));


                                Intent contentIntent = new Intent();
                                contentIntent.putExtras(cb);
                                contentIntent.setClass(this, AppUtils.loadClass(this, "ContentActivity"));
                                startActivity(contentIntent);
                            } else {
                                this.openPageById(notificationPageId);
                            }
                        } else {
                            this.openNotificationContent();
                        }
                    }

                }
            }


            // When getEnabled and getShowOnLaunch are both "1", PassCodeTask runs after 500 ms and
            // its finish broadcast leads to showUserElementsOrStart; otherwise the sequence begins
            // at the user elements step.
            PassCodeSetting passCode = ((CapsuleApplication) getApplication()).getPassCodeSetting();
            if( passCode != null && passCode.getEnabled().equals("1") && passCode.getShowOnLaunch().equals("1")) {
                new Handler().postDelayed(new PassCodeTask(this), 500);
            } else {
                showUserElementsOrStart();
            }

            FragmentManager fm = getSupportFragmentManager();
            // GcmRegistrar is added with a tag and no container, so it has no view of its own and
            // follows this activity's lifecycle.
            GcmRegistrar gcm = new GcmRegistrar();
            fm.beginTransaction().add(gcm, "gcm").commit();

            // The same receiver is registered three times, once per action, and the single
            // unregisterReceiver call in onDestroy removes all three filters.
            registerReceiver(finishReceiver, new IntentFilter(this.getPackageName() + ".SHOW_USER_ELEMENTS_FINISH"));
            registerReceiver(finishReceiver, new IntentFilter(this.getPackageName() + ".SHOW_SELECT_FAVORITE_SHOP_FINISH"));
            registerReceiver(finishReceiver, new IntentFilter(this.getPackageName() + ".SHOW_PASSCODE_FINISH"));
        }
    }

    @Override
    public void onDestroy() {
        if(!LogFlags.LOG_ERRORS) {
            unregisterReceiver(finishReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only an intent carrying FLAG_ACTIVITY_CLEAR_TOP restarts the app: this instance finishes
        // and a splash activity takes over, PSplashActivity with the app id when
        // LogFlags.LOG_ERRORS is true, otherwise SplashActivity.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            if (LogFlags.LOG_ERRORS) {
                ItemInfo accountInfo = ((CapsuleApplication) getApplicationContext()).getConfig();
                Intent intent2 = new Intent();
                intent2.setClass(this, AppUtils.loadClass(this, "PSplashActivity"));
                intent2.putExtra("app_id", accountInfo.getSubtitle());
                startActivity(intent2);
                finish();
            } else {
                Intent intent2 = new Intent();
                intent2.setClass(this, AppUtils.loadClass(this, "SplashActivity"));
                startActivity(intent2);
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Once the launch sequence has ended, every return to the foreground calls
        // startBeaconWatcher(true) again.
        if(showMenuOnStart) {
            startBeaconWatcher(true);
        }
    }

}
