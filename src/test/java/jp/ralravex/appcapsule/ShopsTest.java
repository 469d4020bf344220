/*
 * Drives the shop screens end to end with AppRunner under Robolectric, and checks both the screen
 * and the device record the backend keeps. Each test launches the app and reaches a
 * ContentActivity, either from the home menu or as the launch step. It then acts by tapping
 * visible text. Helpers share no state: the two find methods walk views or fragments depth-first,
 * shows polls the on-screen texts, and hearts reads the heart icons of the rows laid out. Tests
 * that need a position call location before run.launch.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.ralravex.appcapsule.sdk.DrawableResources;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop jobs, from the launcher on the stand-in's data: shops (category tree, a leaf's
 * shops, a shop's info, its favourite star and its own lists), keyword search, the map,
 * and the favourite-shop picker.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

    /** Opens the home menu row showing text (scrolled into view) and returns the page. */
    static ContentActivity openFromMenu(AppRunner run, String text) throws Exception {
        // Home appears only after the whole start sequence has run, hence the long 20 s timeout
        // compared with the 2 s wait for the page.
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        ListView menu = find(home.getWindow().getDecorView(), ListView.class);
        assertTrue(run.waitFor(() -> menu.getCount() > 0, 5000));
        // Only laid-out rows count as screen text, so an entry further down has to be scrolled in
        // first. The loop steps the selection three rows at a time and stops once the text shows
        // or the rows run out. With 10 rows it tries 0, 3, 6 and 9.
        for (int row = 0; row < menu.getCount() && !AppRunner.screenTexts(home).contains(text); row += 3) {
            menu.setSelection(row);
            // The result is ignored: this is a bounded pause of at most 200 ms that lets the list
            // lay out before the loop checks again.
            run.waitFor(() -> AppRunner.screenTexts(home).contains(text), 200);
        }
        AppRunner.tap(home, text);
        return run.waitForActivity(ContentActivity.class, 2000);
    }

    /**
     * Depth-first, pre-order search that may return v itself. The first match wins and null means
     * no view of that type exists under v.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(AppRunner run, Activity a, String... texts) throws Exception {
        // True once every given text is on screen, in any order, within 5 s; false on timeout, so
        // callers wrap it in assertTrue.
        return run.waitFor(() -> AppRunner.screenTexts(a).containsAll(List.of(texts)), 5000);
    }

    @Test
    public void categoriesListInfoAndFavourite() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        ContentActivity page = openFromMenu(run, "店舗一覧");
        // The failure message lists the texts actually on screen.
        assertTrue(AppRunner.screenTexts(page).toString(), shows(run, page, "東京", "大阪"));

        AppRunner.tap(page, "東京");
        assertTrue(shows(run, page, "東京駅周辺", "渋谷"));
        AppRunner.tap(page, "東京駅周辺");
        assertTrue(shows(run, page, "駅前店", "八重洲店"));
        // The leaf lists only its own shops; 南口店 is a shop of another area and must not appear.
        assertFalse(AppRunner.screenTexts(page).contains("南口店"));

        AppRunner.tap(page, "駅前店");
        // The address is matched as one text holding a line break, so both lines must sit in the
        // same view.
        assertTrue(AppRunner.screenTexts(page).toString(), shows(run, page, "駅の正面、改札を出てすぐのお店です。",
                "03-0000-0001", "ekimae@example.com", "http://www.example.com/shops/1",
                "東京都千代田区丸の内1-1\n駅前ビル1F", "東京駅 丸の内北口より徒歩1分", "10:00", "21:00", "駅前店の商品"));

        // the star: on, off, on again (shop/set_user_favorite enable 1 / 0)
        Set<String> favourites = run.backend.getHandlers().device(AppRunner.prefs().getString("acid", "")).favoriteShops;
        // Each pass resets ShadowToast so that the latest toast is this click's. Without the
        // reset, the third pass would match the first pass's identical text at once. On, off and
        // on again leaves the shop added.
        for (String toast : new String[] {"お気に入りに追加しました。", "お気に入りから削除しました。", "お気に入りに追加しました。"}) {
            ShadowToast.reset();
            // The star lives in the action bar's custom view, not in the page content.
            page.getActionBar().getCustomView().findViewById(ViewIds.btn_favorite).performClick();
            assertTrue(run.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 5000));
        }
        // The set was fetched from the backend for the acid stored in prefs; after the three
        // clicks it holds only this shop's id "1".
        assertEquals(Set.of("1"), favourites);

        // the shop's own lists: api product_category, gallery_category, shop_topics, shop_coupon {shop_id}
        Map<String, String> lists = Map.of("駅前店の商品", "駅前店のおすすめ", "駅前店のギャラリー", "駅前店の写真",
                "駅前店のお知らせ", "駅前店リニューアルのお知らせ", "駅前店のクーポン", "駅前店 ケーキセット100円引き");
        // Map.of has no fixed iteration order, so each list is opened and left on its own. After
        // each back, the shop info's own "駅前店の商品" row proves the page returned to the shop.
        for (Map.Entry<String, String> list : lists.entrySet()) {
            AppRunner.tap(page, list.getKey());
            assertTrue(list.getKey(), shows(run, page, list.getValue()));
            page.onBackPressed();
            assertTrue(shows(run, page, "駅前店の商品"));
        }

        // back to the list: it was reset by the star and shows the favourite label
        page.onBackPressed();
        // A second back returns to the leaf's shop list, which now marks the shop as a favourite.
        assertTrue(shows(run, page, "駅前店", "お気に入り"));
    }

    /**
     * Keyword search: the filters (shop/get_search_settings); shop/search sends the chosen
     * filter's content_type; an empty keyword and a keyword nothing matches show their messages.
     */
    @Test
    public void keywordSearchWithFilter() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        ContentActivity page = openFromMenu(run, "店舗検索");
        assertTrue(shows(run, page, "店舗名"));

        // With the keyword still empty, no search is made and only the put_keyword message
        // appears.
        AppRunner.tap(page, "検索");
        assertEquals(page.getString(StringRes.put_keyword), shadowOf(run.waitForDialog(2000)).getMessage().toString());
        run.waitForDialog(0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ((EditText) page.findViewById(ViewIds.keywordET)).setText("渋谷");
        AppRunner.tap(page, "検索");
        assertEquals("該当する店舗が見つかりませんでした", shadowOf(run.waitForDialog(5000)).getMessage().toString());
        run.waitForDialog(0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AppRunner.tap(page, "店舗名");
        // Item 1 of the filter dialog switches the filter to address, and the filter row then
        // shows 住所.
        shadowOf(run.waitForDialog(2000)).clickOnItem(1);
        assertTrue(shows(run, page, "住所"));
        AppRunner.tap(page, "検索");
        // The same keyword now matches 南口店's address in 渋谷区, and 駅前店 is left out.
        assertTrue(shows(run, page, "南口店"));
        assertFalse(AppRunner.screenTexts(page).contains("駅前店"));

        AppRunner.tap(page, "南口店");
        assertTrue(shows(run, page, "南口のバスターミナル前にあります。", "東京都渋谷区道玄坂1-2"));
    }

    /**
     * The map: the shops within the radius of the location (shop/get_nearly_shop) as markers,
     * the radius circle, a marker's info window, and the window opening the shop's info.
     */
    @Test
    public void mapShowsNearbyShops() throws Exception {
        AppRunner run = new AppRunner();
        // The position is set before launch, and the returned Location is kept to compare with the
        // circle's centre.
        Location here = location(35.681236, 139.767125);
        run.launch();
        ContentActivity page = openFromMenu(run, "店舗マップ");
        // The map fragment may be nested in a child fragment manager, which is why the recursive
        // find by tag "map" is used.
        GoogleMap map = ((SupportMapFragment) find(page.getSupportFragmentManager(), "map")).getMap();
        // Exactly two shops lie within the radius of the position; markers arrive asynchronously,
        // so the count is polled.
        assertTrue(run.waitFor(() -> map.getMarkers().size() == 2, 5000));
        assertEquals(35.6798, map.getMarkers().get(1).getPosition().latitude, 0.0);
        assertEquals(1, map.getCircles().size());
        // The circle has a 1500 m radius and is centred on the device position, not on a shop.
        assertEquals(1500.0, map.getCircles().get(0).getRadius(), 0.0);
        assertEquals(here.getLatitude(), map.getCircles().get(0).getCenter().latitude, 0.0);

        View window = map.tapMarker(map.getMarkers().get(1));
        // The info window shows name, distance and address in that order.
        assertEquals(List.of("八重洲店", "344m", "東京都中央区八重洲2-1"), AppRunner.texts(window));

        map.tapInfoWindow(map.getMarkers().get(1));
        // The map page is itself a ContentActivity, so the test first waits for the current
        // activity to change. Otherwise waitForActivity could return the map page.
        assertTrue(run.waitFor(() -> run.current() != page, 5000));
        ContentActivity info = run.waitForActivity(ContentActivity.class, 5000);
        assertTrue(shows(run, info, "八重洲地下街の中ほどにあります。", "東京都中央区八重洲2-1\n八重洲地下街"));
    }

    /**
     * Favourite shops as the launch step: the shops with their hearts (favorite_shop/get_list),
     * a keyword search (favorite_shop/search) and the shops around the location
     * (favorite_shop/search_nearly_shop) keep the hearts set; submit saves them
     * (favorite_shop/set_list) and Home goes on.
     */
    @Test
    public void favouriteShopPickerSavesHearts() throws Exception {
        AppRunner run = new AppRunner();
        // This backend setting makes the favourite-shop picker the launch step.
        run.backend.getHandlers().data.set("favorite_shop.on_start", "1");
        location(35.681236, 139.767125);
        run.launch();
        run.waitForActivity(HomeActivity.class, 20000);
        // The picker opens on top of Home, so Home is awaited first.
        ContentActivity page = run.waitForActivity(ContentActivity.class, 5000);
        assertTrue(shows(run, page, "お気に入り店舗の登録", "駅前店", "南口店", "八重洲店"));

        // Each tap toggles a heart: 駅前店 goes on, and 八重洲店 goes on and then off again.
        AppRunner.tap(page, "駅前店");
        AppRunner.tap(page, "八重洲店");
        AppRunner.tap(page, "八重洲店");
        Map<String, Boolean> set = Map.of("駅前店", true, "南口店", false, "八重洲店", false);
        assertTrue(run.waitFor(() -> hearts(page).equals(set), 2000));

        ((EditText) page.findViewById(ViewIds.keywordET)).setText("南口　梅田");
        page.findViewById(ViewIds.search_btn).performClick(); // a button in the list header
        assertTrue(run.waitFor(() -> hearts(page).size() == 0, 5000));
        ((EditText) page.findViewById(ViewIds.keywordET)).setText("梅田");
        page.findViewById(ViewIds.search_btn).performClick(); // a button in the list header
        assertTrue(run.waitFor(() -> hearts(page).keySet().equals(Set.of("梅田店")), 5000));
        // 梅田店 is hearted from a search result, so hearts not listed in the first list are kept
        // too.
        AppRunner.tap(page, "梅田店");
        ((EditText) page.findViewById(ViewIds.keywordET)).setText("南口");
        page.findViewById(ViewIds.search_btn).performClick(); // a button in the list header
        assertTrue(run.waitFor(() -> hearts(page).keySet().equals(Set.of("南口店")), 5000));
        AppRunner.tap(page, "南口店");

        ((EditText) page.findViewById(ViewIds.keywordET)).setText("");
        ((Switch) page.findViewById(ViewIds.around_shop_switch)).setChecked(true);
        page.findViewById(ViewIds.search_btn).performClick(); // a button in the list header
        assertTrue(run.waitFor(() -> hearts(page).size() == 2, 5000));
        // The order comes from hearts' LinkedHashMap, which follows the row order. The hearts set
        // earlier survive the searches: 駅前店 is on and 八重洲店 is off.
        assertEquals(List.of("駅前店", "八重洲店"), new ArrayList<>(hearts(page).keySet()));
        assertEquals(List.of(true, false), new ArrayList<>(hearts(page).values()));

        AppRunner.tap(page, "登録");
        run.waitForActivity(HomeActivity.class, 5000);
        // Three hearts are on (駅前店, 梅田店 and 南口店), so three ids are saved, 駅前店's being "1".
        assertEquals(Set.of("1", "2", "4"), run.backend.getHandlers().device(AppRunner.prefs().getString("acid", "")).favoriteShops);
    }

    /** The device's last known GPS location, location allowed. */
    static Location location(double lat, double lon) {
        // Both location permissions are granted, the GPS provider is enabled, and the fix is
        // stored as its last known location, stamped with the current time.
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) AppRunner.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        return l;
    }

    static Fragment find(FragmentManager fm, String tag) {
        for (Fragment f : fm.getFragments()) {
            // Depth-first: a fragment whose tag matches wins, otherwise its child fragments are
            // searched. The method returns null when no fragment has the tag.
            Fragment found = tag.equals(f.getTag()) ? f : find(f.getChildFragmentManager(), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The favourite-shop rows on screen: name -> heart on, in list order. */
    static Map<String, Boolean> hearts(Activity a) {
        // A LinkedHashMap keeps the rows in on-screen order, which the order checks in the picker
        // test rely on.
        Map<String, Boolean> on = new LinkedHashMap<>();
        ListView list = (ListView) a.findViewById(ViewIds.listview);
        // getChildCount covers only the rows laid out, so rows scrolled off screen are absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView heart = (ImageView) list.getChildAt(i).findViewById(ViewIds.favoriteIconImage);
            // Rows without a heart icon are skipped. A heart counts as on only when its drawable
            // was created from ic_favorite_on2.
            if (heart != null) {
                on.put(((TextView) list.getChildAt(i).findViewById(ViewIds.tv1)).getText().toString(),
                        shadowOf(heart.getDrawable()).getCreatedFromResId() == DrawableResources.ic_favorite_on2);
            }
        }
        return on;
    }
}
