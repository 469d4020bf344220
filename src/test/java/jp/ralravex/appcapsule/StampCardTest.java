/*
 * Walks the stamp card in one test through AppRunner. It scans codes with their PINs, turns a full
 * card into a ticket, spends the ticket on a benefit, follows the share link and opens the guide.
 * The Device record held by the backend is read to check the server-side counts, and written once
 * to set up a nearly full card. scan taps the reader, feeds a code and fills the PIN dialog.
 * dialogWith polls the latest dialog until a showing one has the wanted text, which keeps
 * consecutive dialogs in order.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import backend.Device;
import jp.ralravex.appcapsule.sdk.ViewIds;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The stamp card: the card with the stamps and tickets held, a scanned code with its PIN
 * adding stamps (a full card turning into a ticket), a wrong PIN refused, a benefit spending
 * tickets, the share link and the guide of the stamp types.
 */
@RunWith(RobolectricTestRunner.class)
public class StampCardTest {

    @Test
    public void scannedCodesAddStampsAndTicketsBuyBenefits() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        // The backend's record for this install is looked up by the acid that the app stored in
        // prefs.
        Device device = run.backend.getHandlers().device(AppRunner.prefs().getString("acid", ""));
        ContentActivity page = openFromMenu(run, home, "スタンプカード");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(
                List.of("ドリンク1杯無料", "お食事券1,000円分", "スタンプを2個獲得しました！", "2099年12月")), 5000));
        TextView tickets = page.findViewById(ViewIds.ticketTV);
        assertEquals("0", tickets.getText().toString());
        // With 0 tickets, the first benefit's use button must not be clickable.
        assertFalse("too few tickets", useButton(page, 0).isClickable());

        // The wrong PIN for this code is refused with an error dialog, and the backend's stamp
        // count stays 0.
        scan(run, page, "STAMP-BUY-0002", "1111");
        dialogWith(run, "PINコードが正しくありません").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, device.stamps);

        // The right PIN makes the buy code add 3 stamps (0 to 3), matching the guide's お買い上げ rule
        // checked at the end.
        scan(run, page, "STAMP-BUY-0002", "5678");
        dialogWith(run, "スタンプを獲得しました！").findViewById(ViewIds.cancelBtn).performClick();
        assertEquals(3, device.stamps);
        assertTrue(run.waitFor(() -> stamps(page) == 3, 2000));

        device.stamps = 9; // the card is one visit short of full
        scan(run, page, "STAMP-VISIT-0001", "1234");
        // The visit stamp and the full-card ticket come as two dialogs in this order, and each
        // must be closed before the next is awaited.
        dialogWith(run, "スタンプを獲得しました！").findViewById(ViewIds.cancelBtn).performClick();
        dialogWith(run, "スタンプカードがいっぱいになりました。チケットを獲得しました！")
                .findViewById(ViewIds.cancelBtn).performClick();
        assertTrue(run.waitFor(() -> "1".equals(tickets.getText().toString()), 2000));
        // The full card is exchanged for 1 ticket and the grid restarts at 0 stamps. One ticket
        // enables row 0, while row 1 costs 3 and stays disabled.
        assertEquals(0, stamps(page));
        assertTrue(useButton(page, 0).isClickable());
        assertFalse("costs 3 tickets", useButton(page, 1).isClickable());

        useButton(page, 0).performClick();
        dialogWith(run, "チケットを使って特典を利用しますか？").findViewById(ViewIds.useticketBtn).performClick();
        // Confirming spends the ticket (1 to 0), and the backend records benefit "1" as used.
        assertTrue(run.waitFor(() -> "0".equals(tickets.getText().toString()), 5000));
        assertEquals(List.of("1"), device.benefitsUsed);

        AppRunner.tap(page, "Twitter");
        // The share opens outside the app; the newest intent captured in run.outside is the one
        // the tap fired.
        run.follow();
        Intent share = run.outside.get(run.outside.size() - 1);
        assertTrue(share.getDataString(), share.getDataString().startsWith("http://twitter.com/share?text=")
                && share.getDataString().contains("%E3%82%B9%E3%82%BF%E3%83%B3%E3%83%97%E3%82%92")); // スタンプを

        // paused and resumed (a system dialog over it): the guide button stays in the action bar
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        // a finger on the guide button opens the guide, on the close button beside it closes the page
        AppRunner.touch(page, "スタンプの種類");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(
                List.of("来店スタンプ", "お買い上げスタンプ", "シェアスタンプ", "お買い上げでスタンプが3個もらえます")), 2000));
        AppRunner.touch(page.findViewById(ViewIds.btn_back));
        assertTrue(run.waitFor(page::isFinishing, 2000));
    }

    /** Scrolls the home menu row by row until the row showing text is on screen, taps it. */
    static ContentActivity openFromMenu(AppRunner run, HomeActivity home, String text) throws Exception {
        // The loop needs the menu to hold the entry before scrolling; listedTexts is polled until
        // it does.
        assertTrue(run.waitFor(() -> AppRunner.listedTexts(home).contains(text), 5000));
        ListView menu = (ListView) home.findViewById(ViewIds.listview);
        // Unlike the shop tests' version, this one moves one row at a time with 60 ms pauses,
        // stopping once the text is on screen or the rows run out.
        for (int i = 0; !AppRunner.screenTexts(home).contains(text) && i < menu.getCount(); i++) {
            menu.setSelection(i);
            run.waitFor(() -> AppRunner.screenTexts(home).contains(text), 60);
        }
        AppRunner.tap(home, text);
        return run.waitForActivity(ContentActivity.class, 2000);
    }

    /** A person shows the camera the code, then the PIN dialog asks for the PIN. */
    private static void scan(AppRunner run, Activity page, String code, String pin) throws Exception {
        AppRunner.tap(page, "QRコードを読み取る");
        run.scan(code, "QR_CODE");
        // The PIN dialog is found by its text, so it must be the latest showing dialog.
        AlertDialog dialog = dialogWith(run, "PINコード");
        ((EditText) dialog.findViewById(ViewIds.edittext)).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static AlertDialog dialogWith(AppRunner run, String text) throws Exception {
        // All three checks must hold at once: the latest dialog is an AlertDialog, it is showing,
        // and its views contain the text. A dialog already dismissed therefore never matches. The
        // message names the missing text on timeout.
        assertTrue("no dialog with " + text, run.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 5000));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static int stamps(Activity page) {
        // The stamp count is the number of cells the grid's adapter holds.
        return ((GridView) page.findViewById(ViewIds.stampCard)).getAdapter().getCount();
    }

    private static View useButton(Activity page, int row) {
        // Each child of benefitLL is one benefit row, row 0 being the first, and each row has its
        // own use button.
        return ((LinearLayout) page.findViewById(ViewIds.benefitLL)).getChildAt(row).findViewById(ViewIds.benifitUseBtn);
    }
}
