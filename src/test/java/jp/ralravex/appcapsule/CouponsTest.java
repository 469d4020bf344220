/*
 * Drives the coupon screens end to end under Robolectric. Each test launches the app through
 * AppRunner, waits for HomeActivity, taps the coupon menu item, and then works inside the single
 * ContentActivity that holds both the list and the detail. Assertions read what is on screen
 * through AppRunner.screenTexts. They also check the backend's per-device record, found by the
 * acid value kept in the app's preferences. Every check runs only after waitFor has let the
 * asynchronous loads finish.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import backend.Device;
import jp.ralravex.appcapsule.sdk.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Coupons: the list of api coupon without the ended ones; a coupon's detail, its use and uses left. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    /**
     * Shared entry point for both tests. It returns only once both fixture coupons are listed, so
     * callers can tap a row without racing the list load. The long first wait covers startup; the
     * shorter ones cover the menu tap and the list fetch.
     */
    private ContentActivity openCoupons(AppRunner run) throws Exception {
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).contains("クーポン"), 5000));
        AppRunner.tap(home, "クーポン");
        ContentActivity page = run.waitForActivity(ContentActivity.class, 2000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(
                List.of("ドリンク1杯無料", "お会計10%オフ")), 5000));
        return page;
    }

    /**
     * Fills the code field before clicking, because the use button reads the field at click time.
     * The result (a dialog, a toast or a count change) arrives later, so the caller must wait for
     * it.
     */
    private static void use(ContentActivity page, String code) {
        ((EditText) page.findViewById(ViewIds.couponCodeET)).setText(code);
        page.findViewById(ViewIds.useCouponBtn).performClick();
    }

    /** A pass-code coupon: a wrong code is refused, each use with the code spends one, none left disables it. */
    @Test
    public void couponIsUsedWithItsCodeUntilNoUseIsLeft() throws Exception {
        AppRunner run = new AppRunner();
        ContentActivity page = openCoupons(run);
        assertFalse("ended coupon dropped", AppRunner.screenTexts(page).contains("冬のデザート半額"));
        // Looked up once, before any use, so this same record can be checked as uses are recorded.
        Device device = run.backend.getHandlers().device(AppRunner.prefs().getString("acid", ""));

        AppRunner.tap(page, "ドリンク1杯無料");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(List.of("残り使用可能数 2枚",
                "ご来店のお客様限定", "お一人様2回まで", "2024/04/01-2099/12/31")), 2000));
        use(page, "0000");
        AlertDialog refused = run.waitForDialog(1000);
        assertEquals("クーポンコードを確認してください", shadowOf(refused).getMessage().toString());
        refused.dismiss();
        // A wait whose condition never holds just runs the looper for 300 ms. Any request the
        // refused code might have sent would therefore reach the backend before the empty check
        // below.
        run.waitFor(() -> false, 300);
        // The refused code must leave no use recorded.
        assertTrue(device.couponsUsed.isEmpty());

        use(page, "1234");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).contains("残り使用可能数 1枚"), 2000));
        assertEquals("このクーポンを利用しました。", ShadowToast.getTextOfLatestToast());
        use(page, "1234");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).contains("残り使用可能数 0枚"), 2000));
        assertFalse(((Button) page.findViewById(ViewIds.useCouponBtn)).isEnabled());
        // Two uses with the right code: the count goes 2, then 1, then 0, the button is disabled
        // at 0, and the backend counts 2 uses for coupon 2001.
        assertEquals(Integer.valueOf(2), device.couponsUsed.get("2001"));

        // back on the list: reloaded once (the use broadcast .UPDATE_COUPON), rows not doubled
        page.onBackPressed();
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).contains("残り:0枚"), 2000));
        // Still two rows, as before the visit; a reload that appended rows instead of replacing
        // them would give 4.
        assertEquals(2, ((ListView) page.findViewById(ViewIds.listview)).getAdapter().getCount());
    }

    /** A confirm-only coupon without a code: the use asks first in a dialog; unlimited uses stay. */
    @Test
    public void confirmOnlyCouponAsksBeforeUse() throws Exception {
        AppRunner run = new AppRunner();
        ContentActivity page = openCoupons(run);
        AppRunner.tap(page, "お会計10%オフ");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).contains("残り使用可能数 無制限"), 2000));
        page.findViewById(ViewIds.useCouponBtn).performClick();
        // The dialog is taken right after the click, without waiting, so the click must show the
        // confirm dialog synchronously.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The confirm button inside the dialog uses the same view id as the page's use button.
        confirm.findViewById(ViewIds.useCouponBtn).performClick();
        assertTrue(run.waitFor(() -> "このクーポンを利用しました。".equals(ShadowToast.getTextOfLatestToast()), 2000));
        assertFalse(confirm.isShowing());
        // An unlimited coupon keeps its label after a use, while the backend still counts the use
        // (1 for coupon 2002).
        assertTrue(AppRunner.screenTexts(page).contains("残り使用可能数 無制限"));
        assertEquals(Integer.valueOf(1), run.backend.getHandlers().device(AppRunner.prefs().getString("acid", ""))
                .couponsUsed.get("2002"));
    }
}
