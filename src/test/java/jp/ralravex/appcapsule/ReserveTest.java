/*
 * Walks the reservation screen opened from the menu: the month title, the dial button, paging to
 * the next month, a closed and an open day of its first week, then the form. The form is sent
 * three times, without a time, without the required course, and complete; each refusal must leave
 * the backend's reservations empty. Helpers confirm a send, wait for a dialog showing a given
 * text, and search nested fragment managers for the calendar fragment.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Map;

import backend.Device;
import jp.ralravex.appcapsule.sdk.ColorResources;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.screens.ReserveCalendarFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reservation: the month calendar with the closed weekdays greyed, a day opening the form of
 * the items the stand-in lists, a form missing a required item or choice refused, a complete one sent
 * (encrypted) and kept by the stand-in under the items' keys.
 */
@RunWith(RobolectricTestRunner.class)
public class ReserveTest {

    @Test
    public void dayOpensFormThatIsCheckedAndSent() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        // The device record is fetched once; its reservations list is read after each send.
        Device device = run.backend.getHandlers().device(AppRunner.prefs().getString("acid", ""));
        ContentActivity page = StampCardTest.openFromMenu(run, home, "予約");
        Calendar month = Calendar.getInstance();
        TextView title = page.findViewById(ViewIds.yearMonthTV);
        // The title is the four-digit year, 年, the two-digit month and 月, built from the test's
        // own Calendar.
        assertTrue(run.waitFor(() -> String.format("%1$tY年%1$tm月", month).equals(title.getText().toString()), 5000));

        page.findViewById(ViewIds.telBtn).performClick();
        run.follow();
        Intent dial = run.outside.get(run.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent must carry the shop's number as a tel: URI.
        assertEquals("tel:03-1234-5678", dial.getDataString());

        // The test's Calendar is moved one month too, so the expected title follows the screen.
        page.findViewById(ViewIds.resereRightIB).performClick();
        month.add(Calendar.MONTH, 1);
        assertTrue(run.waitFor(() -> String.format("%1$tY年%1$tm月", month).equals(title.getText().toString()), 2000));
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>; position 1
        // is the month shown after the move.
        View next = find(page.getSupportFragmentManager(), ReserveCalendarFragment.class).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + ViewIds.calendarVP + ":1").getView();
        int sunday = 0;
        int open = 0;
        // Days 1 to 7 are scanned: sunday gets the Sunday's day number, open the first day that is
        // neither Sunday nor Wednesday. If the 1st is a Sunday, sunday is 1 and open is 2.
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (int d = 1; d <= 7; d++, month.add(Calendar.DAY_OF_MONTH, 1)) {
            int weekday = month.get(Calendar.DAY_OF_WEEK);
            sunday = weekday == Calendar.SUNDAY ? d : sunday;
            open = open == 0 && weekday != Calendar.SUNDAY && weekday != Calendar.WEDNESDAY ? d : open;
        }
        // Day cells are tagged with their day number as a string.
        TextView closed = next.findViewWithTag(String.valueOf(sunday));
        assertFalse("closed on Sundays", closed.hasOnClickListeners());
        // A closed day has no click listener and is drawn in light_gray2.
        assertEquals(page.getColor(ColorResources.light_gray2), ((ColorDrawable) closed.getBackground()).getColor());
        next.findViewWithTag(String.valueOf(open)).performClick();
        month.set(Calendar.DAY_OF_MONTH, open);
        assertTrue(run.waitFor(() -> page.findViewById(ViewIds.preferredDateET) != null, 2000));
        // The form shows the chosen day as yyyy/MM/dd; the stored reservation uses dashes instead.
        assertEquals(String.format("%1$tY/%1$tm/%1$td", month),
                ((EditText) page.findViewById(ViewIds.preferredDateET)).getText().toString());

        // stopped and started again (another app over it): the options are not listed twice
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(page);
        in.callActivityOnStop(page);
        in.callActivityOnRestart(page);
        in.callActivityOnStart(page);
        in.callActivityOnResume(page);
        // The two rows are the two options; a restart that lists them again would give four.
        assertEquals(2, ((LinearLayout) page.findViewById(ViewIds.freeLL)).getChildCount());

        ((EditText) page.findViewById(ViewIds.peopleET)).setText("2");
        ((EditText) page.findViewById(ViewIds.nameET)).setText("山田太郎");
        ((EditText) page.findViewById(ViewIds.telET)).setText("090-1111-2222");
        // No preferred time yet, so the app refuses with its own message and nothing reaches the
        // backend.
        send(run, page);
        dialogWith(run, "希望時間を入力してください").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(device.reservations.isEmpty());

        page.findViewById(ViewIds.preferredTimeET).performClick();
        assertTrue(run.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog, 2000));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9:05 is written with leading zeros as 09:05.
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("09:05", ((EditText) page.findViewById(ViewIds.preferredTimeET)).getText().toString());
        // the required course left unchosen: the app's own message, nothing sent
        send(run, page);
        dialogWith(run, "コースを選択してください").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(device.reservations.isEmpty());
        // Choosing the course fills the last missing item, so this send succeeds.
        AppRunner.tap(page, "ディナーコース");
        send(run, page);
        dialogWith(run, "送信しました。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(1, device.reservations.size());
        // The backend keeps the form under the items' keys, with the date as yyyy-MM-dd and the
        // course under option1.
        assertEquals(Map.of("reserve_date", String.format("%1$tY-%1$tm-%1$td", month), "reserve_time", "09:05",
                "people", "2", "reserve_name", "山田太郎", "tel", "090-1111-2222", "option1", "ディナーコース"),
                device.reservations.get(0));
        // After the success dialog the screen returns to the calendar, whose title is shown again.
        assertTrue("back to the calendar", run.waitFor(() -> page.findViewById(ViewIds.yearMonthTV) != null
                && page.findViewById(ViewIds.yearMonthTV).isShown(), 2000));
    }

    /** 予約する, then OK in the confirmation. */
    private static void send(AppRunner run, ContentActivity page) throws Exception {
        AppRunner.tap(page, "予約する");
        dialogWith(run, "この内容で予約しますか？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static AlertDialog dialogWith(AppRunner run, String text) throws Exception {
        // Polls until the newest dialog is a showing AlertDialog whose views contain the text; a
        // dismissed dialog can still be the newest one, hence the isShowing check.
        assertTrue("no dialog with " + text, run.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 5000));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // Depth first: a fragment of the type is returned at once, otherwise its child
            // fragments are searched; null when nothing matches.
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
