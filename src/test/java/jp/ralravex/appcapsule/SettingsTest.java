/*
 * Drives the app under Robolectric through AppRunner, which runs it against the local backend;
 * tests change that backend's Handlers data and later read its call log and per-device records.
 * openSettings waits for HomeActivity, taps the settings label and returns the ContentActivity
 * once its rows are shown, and the settings and profile tests build on it. switchOf, find, drawn,
 * confirm and sendProfile are view and dialog helpers shared by the tests. Most waits carry a
 * millisecond timeout and sit inside assertTrue, so a screen that never appears fails the test
 * instead of hanging. The pass-code tests set Handlers data before run.launch, or before a
 * relaunch, so the launch-time steps see it.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import backend.Device;
import jp.ralravex.appcapsule.sdk.DrawableResources;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J19 settings, J20 user profile, J21 pass code, J30 preview. The preview screens are started
 * directly: the launcher reaches them only when LogFlags.LOG_ERRORS is set (a compile-time false),
 * and the login posts to a placeholder URL, so no login succeeds.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Waits up to 20 s for HomeActivity, then for the settings label, taps it, and returns the
     * ContentActivity only after its terms row has rendered, so callers can look up rows and
     * switches at once.
     */
    private static ContentActivity openSettings(AppRunner run) throws Exception {
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        // The label is awaited before tapping so the tap has a view to hit while the home content
        // may still be filling in.
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(home).contains("設定"), 5000));
        AppRunner.tap(home, "設定");
        ContentActivity page = run.waitForActivity(ContentActivity.class, 2000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).contains("利用規約"), 5000));
        return page;
    }

    /** The switch on the settings row with this label. */
    private static Switch switchOf(Activity a, String label) {
        // Goes from the label's TextView to its parent row and takes the first child of that row's
        // itemLL container; a missing label throws NullPointerException, and a first child that is
        // not a Switch throws ClassCastException.
        View text = find(a.getWindow().getDecorView(), label);
        return (Switch) ((ViewGroup) ((View) text.getParent()).findViewById(ViewIds.itemLL)).getChildAt(0);
    }

    /**
     * Depth-first search in child order that returns the first TextView, including subclasses such
     * as Button, whose whole text equals the given text, or null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The instanceof test runs on every pass, so a leaf view that did not match falls straight
        // through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean drawn(View v, int drawable) {
        // Compares ConstantState objects because each getDrawable call returns a new Drawable,
        // while drawables from the same resource share one state; a view with no background
        // throws.
        return v.getBackground().getConstantState() == v.getContext().getDrawable(drawable).getConstantState();
    }

    /**
     * Taps the button, waits up to 2 s for the confirmation dialog and accepts it, so the action
     * behind the button runs only after the positive click.
     */
    private static void confirm(AppRunner run, Activity page, String button) throws Exception {
        AppRunner.tap(page, button);
        run.waitForDialog(2000).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Fills the profile form (name, second choice of the first choice row) and sends it. */
    private static void sendProfile(AppRunner run, Activity page) throws Exception {
        ((EditText) page.getWindow().getDecorView().findViewWithTag("100")).setText("山田 花子");
        // Tag "101" opens a choice dialog; clickOnItem(1) picks its second entry, which the
        // profile test expects to be stored as "2" under element key "2".
        page.getWindow().getDecorView().findViewWithTag("101").performClick();
        shadowOf(run.waitForDialog(2000)).clickOnItem(1);
        confirm(run, page, "登録する");
        // Success is judged by the latest toast text, polled for up to 5 s because the reply
        // arrives after the click returns.
        assertTrue(run.waitFor(() -> "登録しました".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** J19: the ID, switches kept (push on leaving, with the GCM update broadcast), server rows. */
    @Test
    public void settingsShowIdAndKeepSwitches() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        ContentActivity page = openSettings(run);
        // The expected ID text is built from the acid preference, tying the screen to the stored
        // identifier.
        String acid = AppRunner.prefs().getString("acid", "");
        assertTrue(AppRunner.screenTexts(page).containsAll(List.of("ID: " + acid, "プッシュ通知", "位置情報通知",
                "ビーコン通知", "会員情報", "パスコード", "プライバシーポリシー")));
        Switch push = switchOf(page, "プッシュ通知");
        Switch geo = switchOf(page, "位置情報通知");
        // Both switches start checked, so one click each turns them off.
        assertTrue(push.isChecked() && geo.isChecked());
        push.performClick();
        geo.performClick();
        // The location switch writes its preference at once, while push stays true until the page
        // is left; the default of true makes a missing key read as on.
        assertFalse(AppRunner.prefs().getBoolean("IS_GEOPUSH_ENABLE", true));
        assertTrue("push is kept on leaving", AppRunner.prefs().getBoolean("IS_PUSH_ENABLE", true));

        AppRunner.tap(page, "利用規約");
        // getNextStartedActivity takes the newest started intent, so the terms tap must be the
        // last activity start before this line.
        Intent web = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/terms", web.getStringExtra("url_key"));

        // Leaving with back is what saves the push switch and sends the broadcast; follow is
        // called so the effects of leaving are processed before the checks.
        page.onBackPressed();
        run.follow();
        assertFalse(AppRunner.prefs().getBoolean("IS_PUSH_ENABLE", true));
        // The expected action is the package name plus ".UPDATE_GCM", searched among all
        // broadcasts sent during the test.
        assertTrue(shadowOf(AppRunner.app()).getBroadcastIntents().stream()
                .anyMatch(i -> (AppRunner.app().getPackageName() + ".UPDATE_GCM").equals(i.getAction())));
        // Reopening shows that both off states were stored, not only set on the old page's views.
        ContentActivity again = openSettings(run);
        assertFalse(switchOf(again, "プッシュ通知").isChecked() || switchOf(again, "位置情報通知").isChecked());
    }

    /**
     * J20: the profile refuses missing required items (highlighted, nothing sent); a complete one
     * is kept by the stand-in and shown again.
     */
    @Test
    public void profileRefusesMissingItemsAndKeepsWhatIsSent() throws Exception {
        AppRunner run = new AppRunner();
        run.launch();
        ContentActivity page = openSettings(run);
        AppRunner.tap(page, "会員情報");
        // The message text is read from the Handlers data key user_elements.message, so the check
        // follows whatever the data folder holds.
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).containsAll(List.of("お名前", "性別", "年代",
                "ご意見", "必須", "任意", run.backend.getHandlers().data.get("user_elements.message"))), 5000));

        // Sending the untouched form is refused by a dialog, and accepting that dialog leaves the
        // form on screen.
        confirm(run, page, "登録する");
        AlertDialog refused = run.waitForDialog(2000);
        assertEquals("必須項目が入力されていません。", shadowOf(refused).getMessage().toString());
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View decor = page.getWindow().getDecorView();
        // Empty fields tagged "100" and "101" get the user_input3 and user_select3 backgrounds,
        // while tag "103" keeps user_input1.
        assertTrue(drawn(decor.findViewWithTag("100"), DrawableResources.user_input3));
        assertTrue(drawn(decor.findViewWithTag("101"), DrawableResources.user_select3));
        assertTrue(drawn(decor.findViewWithTag("103"), DrawableResources.user_input1));
        // The backend call log must lack push_user_elements, showing that the refusal came before
        // any request.
        assertFalse(run.backend.getHandlers().calls().contains("api:push_user_elements"));

        sendProfile(run, page);
        // The backend keeps one Device per acid; after the send its userElements holds exactly
        // these four keys: the name under "1", the choice value under "2", and empty strings under
        // "3" and "4".
        Device device = run.backend.getHandlers().device(AppRunner.prefs().getString("acid", ""));
        assertEquals(Map.of("1", "山田 花子", "2", "2", "3", "", "4", ""), device.userElements);
        // The same ContentActivity goes back to the settings list, so page is reused for the next
        // tap.
        assertTrue("back on the settings", run.waitFor(() -> AppRunner.screenTexts(page).contains("利用規約"), 2000));

        AppRunner.tap(page, "会員情報");
        // Reopening waits for the stored choice's label, then checks that the name field is
        // refilled from the saved values.
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(page).contains("女性"), 5000));
        assertEquals("山田 花子", ((EditText) decor.findViewWithTag("100")).getText().toString());
    }

    /**
     * J21: at launch the pass-code step (no way around it: no close button, back ignored) refuses a
     * wrong code and accepts the right one; then the profile and favourite-shop steps follow as the
     * check says.
     */
    @Test
    public void passCodeAndProfileStepsAtLaunch() throws Exception {
        AppRunner run = new AppRunner();
        // All three launch-time steps are switched on before launch so the checks made at startup
        // see them.
        run.backend.getHandlers().data.set("passcode.on_launch", "1");
        run.backend.getHandlers().data.set("user_elements.on_start", "1");
        run.backend.getHandlers().data.set("favorite_shop.on_start", "1");
        run.launch();
        run.waitForActivity(HomeActivity.class, 20000);
        // The pass-code step opens as a ContentActivity over Home and is identified by its pageId
        // extra.
        ContentActivity step = run.waitForActivity(ContentActivity.class, 2000);
        assertEquals("99000005", step.getIntent().getStringExtra("pageId"));
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(step).contains(
                run.backend.getHandlers().data.get("passcode.description")), 2000));
        // There is no back button in the layout, and onBackPressed leaves the activity running, so
        // the step cannot be dismissed.
        assertNull(step.findViewById(ViewIds.btn_back));
        step.onBackPressed();
        assertFalse(step.isFinishing());

        EditText code = step.findViewById(ViewIds.passcodeET);
        // The first code, 1111, is refused with a dialog; the second, 2468, is accepted and later
        // appears as the device's stored passcode.
        code.setText("1111");
        step.findViewById(ViewIds.submitBtn).performClick();
        AlertDialog refused = run.waitForDialog(5000);
        assertEquals("パスコードが正しくありません。", shadowOf(refused).getMessage().toString());
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        code.setText("2468");
        step.findViewById(ViewIds.submitBtn).performClick();

        // the step itself is a ContentActivity: wait for the next one
        assertTrue(run.waitFor(() -> run.current() instanceof ContentActivity && run.current() != step, 5000));
        ContentActivity profile = (ContentActivity) run.current();
        // The pass-code step finishes itself once the code is accepted.
        assertTrue(step.isFinishing());
        assertEquals("19006001", profile.getIntent().getStringExtra("pageId"));
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(profile).contains("お名前"), 5000));
        // As on the pass-code step, the missing back button means the profile must be sent to go
        // on.
        assertNull("not skippable", profile.findViewById(ViewIds.btn_back));
        sendProfile(run, profile);
        // The next step is recognised by its pageId, since it is not told apart by class.
        assertTrue("then the favourite shops", run.waitFor(() -> run.current() != profile
                && "99000003".equals(run.current().getIntent().getStringExtra("pageId")), 3000));

        // The backend's device record shows what each step actually sent.
        Device device = run.backend.getHandlers().device(AppRunner.prefs().getString("acid", ""));
        assertEquals("2468", device.passcode);
        assertEquals("山田 花子", device.userElements.get("1"));
    }

    /** J21: the step's skip (an empty code) only where the setting allows it. */
    @Test
    public void passCodeSkipOnlyWhenAllowed() throws Exception {
        AppRunner run = new AppRunner();
        run.backend.getHandlers().data.set("passcode.on_launch", "1");
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 20000);
        ContentActivity step = run.waitForActivity(ContentActivity.class, 2000);
        // passcode.skip keeps the data folder's value here, which shows the skip label.
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(step).contains("スキップ"), 2000));
        AppRunner.tap(step, "スキップ");
        // The skip returns to the same home activity and still calls passcode/send_passcode.
        assertTrue(run.waitFor(() -> run.current() == home, 5000));
        assertTrue(run.backend.getHandlers().calls().contains("passcode/send_passcode"));

        // With skip set to "0", home is finished and follow is run before launching again, so the
        // step is built anew under the new setting.
        run.backend.getHandlers().data.set("passcode.skip", "0");
        home.finish();
        run.follow();
        run.launch();
        ContentActivity again = run.waitForActivity(ContentActivity.class, 20000);
        assertTrue(run.waitFor(() -> AppRunner.screenTexts(again).contains(
                run.backend.getHandlers().data.get("passcode.description")), 2000));
        // Checked only after the description appears, when the page is already built.
        assertFalse(AppRunner.screenTexts(again).contains("スキップ"));
    }

    /**
     * J30: the app list of a stored login token, asked for over https (the stand-in's host takes no
     * plain http); an app opens the preview splash, then its Home.
     */
    @Test
    public void previewAppListOpensPreview() throws Exception {
        AppRunner run = new AppRunner();
        // commit stores the token synchronously, so it is in the login preferences before the list
        // activity starts.
        AppRunner.app().getSharedPreferences(PrefKeys.LOGIN_PREFS, 0).edit().putString("token", "pv-token-0001").commit();
        Activity list = run.open(new Intent(AppRunner.app(), PAppListActivity.class));
        // The list is checked with listedTexts rather than screenTexts, and its entries come from
        // the backend's data.
        assertTrue(run.waitFor(() -> AppRunner.listedTexts(list).containsAll(List.of("AppCapsule デモ",
                "2024/04/01 10:00:00", "サンプル店舗アプリ")), 5000));
        AppRunner.tap(list, "AppCapsule デモ");
        PSplashActivity splash = run.waitForActivity(PSplashActivity.class, 2000);
        // The tapped entry's id reaches the splash as the app_id extra.
        assertEquals("app0001", splash.getIntent().getStringExtra("app_id"));
        run.waitForActivity(HomeActivity.class, 20000);
    }

    /**
     * J30: without a login the app list leads to the login; the login asks for both fields, and
     * its placeholder URL fails as a connection error.
     */
    @Test
    public void previewWithoutLoginLeadsToLogin() throws Exception {
        AppRunner run = new AppRunner();
        Activity list = run.open(new Intent(AppRunner.app(), PAppListActivity.class));
        // Without a token the list shows a dialog; accepting it opens PLoginActivity and finishes
        // the list.
        AlertDialog dialog = run.waitForDialog(5000);
        assertEquals("ログインしてください", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity login = run.waitForActivity(PLoginActivity.class, 2000);
        assertTrue(list.isFinishing());

        AppRunner.tap(login, "ログイン");
        // An empty form gives the input_mailpass message, and waitForDialog(0) gets the dialog
        // already showing so it can be dismissed.
        assertEquals(login.getString(jp.ralravex.appcapsule.sdk.StringRes.input_mailpass),
                shadowOf(run.waitForDialog(2000)).getMessage().toString());
        run.waitForDialog(0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((EditText) login.findViewById(ViewIds.mailET)).setText("demo@example.com");
        ((EditText) login.findViewById(ViewIds.passWordET)).setText("secret");
        AppRunner.tap(login, "ログイン");
        // With both fields filled, the request fails and shows a dialog; the form stays visible.
        run.waitForDialog(5000);
        assertEquals(View.VISIBLE, login.findViewById(ViewIds.loginLL).getVisibility());
        // The "x" default would show if the key were missing, so the failed login is expected to
        // store an empty token.
        assertEquals("", login.getSharedPreferences(PrefKeys.LOGIN_PREFS, 0).getString("token", "x"));
    }
}
