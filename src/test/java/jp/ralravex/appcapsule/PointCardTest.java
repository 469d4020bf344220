/*
 * Drives the point card flow from the home menu, opened through StampCardTest.openFromMenu, and
 * checks it against the backend's device record. First several cards appear as a grid. The first
 * card's detail shows the guide, the PIN gate refuses a wrong PIN, and a scan fed through run.scan
 * is stored per card and drawn as a bitmap. Then the backend is limited to card 202, and that
 * single card opens straight to its detail without the guide showing again.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import backend.Device;
import jp.ralravex.appcapsule.sdk.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Point cards: several cards as a grid, a card's detail with the guide the first time, the
 * shop's PIN before a new barcode is scanned, the scanned barcode kept by the stand-in and drawn;
 * a single card opening straight to its detail with its barcode and user rows.
 */
@RunWith(RobolectricTestRunner.class)
public class PointCardTest {

    @Test
    public void cardsPinScanAndSingleCard() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        Device device = run.backend.getHandlers().device(AppRunner.prefs().getString("acid", ""));
        ContentActivity page = StampCardTest.openFromMenu(run, home, "ポイントカード");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(
                List.of("駅前店ポイントカード", "会員カード", "スタンプ会員証")), 5000));

        AppRunner.tap(page, "駅前店ポイントカード");
        assertTrue("the guide, the first time", run.waitFor(() -> AppRunner.screenTexts(page).contains("ポイントカードの使い方"), 5000));
        // Pausing and resuming the activity must bring back the guide's bar button.
        run.pauseAndResume();
        assertNotNull("the guide's bar button is back", page.findViewById(ViewIds.btn_pointcard_guide));
        page.findViewById(ViewIds.closeBtn).performClick();
        assertTrue(run.waitFor(() -> page.findViewById(ViewIds.scanIB) != null && page.findViewById(ViewIds.scanIB).isShown(), 2000));
        page.findViewById(ViewIds.scanIB).performClick();
        assertTrue(run.waitFor(() -> page.findViewById(ViewIds.pinET) != null, 2000));
        // A wrong PIN gives the check-password dialog, which must be dismissed before the right
        // PIN is typed.
        pin(page, "0000");
        dialogWith(run, "パスワードを確認してください").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pin(page, "4321");
        // The scanner result is fed in with its format; both the value shown and the backend
        // record must match it.
        run.scan("4901234567894", "EAN_13");
        assertTrue(run.waitFor(() -> page.findViewById(ViewIds.barcodeValueTV) != null
                && "4901234567894".equals(((TextView) page.findViewById(ViewIds.barcodeValueTV)).getText().toString()), 5000));
        // The backend keeps the barcode as format, then value, under card 201.
        assertArrayEquals(new String[] {"EAN_13", "4901234567894"}, device.barcodes.get("201"));
        assertTrue(((ImageView) page.findViewById(ViewIds.barcodeIV)).getDrawable() instanceof BitmapDrawable);

        page.finish();
        run.follow();
        // Limiting the cards to 202 leaves a single card, which opens without the grid.
        run.backend.getHandlers().data.set("point_card.cards", "202");
        ContentActivity single = StampCardTest.openFromMenu(run, home, "ポイントカード");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(single).containsAll(
                List.of("会員カード", "2020000012345", "会員番号", "M-000123", "ランク", "ゴールド")), 5000));
        assertTrue(((ImageView) single.findViewById(ViewIds.barcodeIV)).getDrawable() instanceof BitmapDrawable);
        assertFalse("the guide only once", AppRunner.screenTexts(single).contains("ポイントカードの使い方"));
        // a finger on the guide button beside the close button opens the guide again
        AppRunner.touch(single, "使い方");
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(single).contains("ポイントカードの使い方"), 2000));
    }

    /** The shop's staff types the PIN and taps OK. */
    private static void pin(ContentActivity page, String pin) {
        ((EditText) page.findViewById(ViewIds.pinET)).setText(pin);
        page.findViewById(ViewIds.okBtn).performClick();
    }

    /**
     * Waits until the newest dialog is a showing AlertDialog whose decor view contains the text,
     * then returns it so the caller can press a button. If no such dialog appears, it fails with
     * the text in the message.
     */
    private static AlertDialog dialogWith(AppRunner run, String text) throws Exception {
        assertTrue("no dialog with " + text, run.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 5000));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
