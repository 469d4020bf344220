/*
 * Drives the whole app inside one Robolectric test. The runner keeps its own model of the activity
 * stack: every intent the app starts is taken from the shadow application, then either recorded as
 * outside the app, delivered to a running instance or built and set up as a new activity. Finished
 * activities are destroyed and the one under them is resumed. waitFor is the common loop: it
 * advances the main looper in 20 ms steps, follows new activities and draws the top window until a
 * condition holds. Static helpers find views by their exact visible text to tap, touch, read or
 * scroll to them, so tests use the same words a user sees.
 */
package jp.ralravex.appcapsule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app the way its users do, under Robolectric: starts the stand-in backend (stubs/backend)
 * as the JVM's proxy, launches the manifest's launcher activity and follows the activities it
 * starts (a CLEAR_TOP intent goes back to the running instance, as the platform does), idling the
 * main looper and drawing the screen while Volley's network threads work. Not a test itself.
 */
public final class AppRunner {
    /**
     * Its call log is what the failure messages print and what tests count requests in.
     */
    public final Backend backend;
    /** The activities running, the last on top. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Reused across draws and reallocated only when the decor view's size changes.
     */
    private Bitmap frame;
    /** The activities covered by another (paused and stopped). */
    private final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();
    /** Every activity started, in order. */
    public final List<Activity> started = new ArrayList<>();
    /** Started intents that name no activity of the app (e.g. the store page). */
    public final List<Intent> outside = new ArrayList<>();

    public AppRunner() throws Exception {
        backend = new Backend();
        backend.useAsProxy();
        // The JVM outlives each test's application: CrashReporter.init, run again by every test's
        // CapsuleApplication, would hand uncaught exceptions on to itself. Give it the JVM's plain
        // handler to chain to, as a fresh process would.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            System.err.println("Exception in thread \"" + t.getName() + "\"");
            e.printStackTrace();
        });
        // Runs after the default handler above is set, so CrashReporter chains to the plain
        // handler and not to its own earlier instance.
        CrashReporter.getInstance().init(app());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app-wide settings file (acid, _NEXT_UPDATE_TIME, VERSION ...). */
    public static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, the app's own settings file.
        return app().getSharedPreferences(PrefKeys.APP_PREFS, 0);
    }

    /** Launches the launcher activity through the package manager's launch intent. */
    public Activity launch() {
        // Goes through start directly, so the launcher activity is set up at once and not picked
        // up later by follow.
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Launches the app's launcher entry (one of its icons) with this label, as a user taps it. */
    public Activity launch(String label) {
        // setPackage limits the query to this app's launcher entries, and the label must match the
        // shown label exactly.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        for (ResolveInfo entry : app().getPackageManager().queryIntentActivities(main, 0)) {
            if (label.equals(entry.loadLabel(app().getPackageManager()).toString())) {
                // Copies the MAIN/LAUNCHER intent and names the matching activity, so the activity
                // receives the same intent a launcher tap would give.
                return start(new Intent(main).setClassName(app(), entry.activityInfo.name));
            }
        }
        throw new AssertionError("no launcher entry \"" + label + "\"");
    }

    /** Starts an activity of the app that the launcher never reaches (e.g. the preview's screens). */
    public Activity open(Intent intent) {
        return start(intent);
    }

    /** The top activity paused and resumed without being stopped, as under a dialog-style screen. */
    public void pauseAndResume() {
        // Assumes an activity is running; with an empty stack the get throws.
        stack.get(stack.size() - 1).pause().resume();
    }

    /** The activity made anew from its saved state, as when the device turns; it keeps its place. */
    public void recreate(Activity a) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == a) {
                // The controller stays at the same stack index, so the activity keeps its place.
                // Only its instance is replaced.
                c.recreate();
            }
        }
        // Picks up anything the recreated activity started while being rebuilt.
        follow();
    }

    /** The activity on top, or null. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Idles the main looper (advancing its clock) until cond holds; false after timeoutMs. */
    public boolean waitFor(BooleanSupplier cond, long timeoutMs) throws InterruptedException {
        // Two limits apply: the looper time counted in waited and the real time until end.
        // Whichever runs out first ends the wait.
        long end = System.nanoTime() + timeoutMs * 1000000L;
        for (long waited = 0; ; waited += 20) {
            // Idling for 20 ms also moves the looper's clock, so delayed messages and timeouts
            // inside the app come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            drawFrame();
            // Checked after follow and drawFrame, so an activity started in this step already
            // counts as current.
            if (cond.getAsBoolean()) {
                return true;
            }
            // For example, with timeoutMs 100 the condition is checked at waited 0, 20 and so on
            // up to 100, and false is returned after six idles, which is 120 ms of looper time,
            // unless real time ran out sooner.
            if (waited >= timeoutMs || System.nanoTime() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Draws the top activity's window, as the display does each frame (drawer slides run on it). */
    private void drawFrame() {
        View screen = current() == null ? null : current().getWindow().getDecorView();
        // A window not yet laid out has zero size and is skipped, because a bitmap cannot be made
        // at that size.
        if (screen != null && screen.getWidth() > 0 && screen.getHeight() > 0) {
            if (frame == null || frame.getWidth() != screen.getWidth() || frame.getHeight() != screen.getHeight()) {
                frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            }
            // The drawn pixels are never read; the draw pass is only there for the work the app
            // does while drawing.
            screen.draw(new Canvas(frame));
        }
    }

    /** Waits until an activity of this class is on top and returns it. */
    public <T extends Activity> T waitForActivity(Class<T> type, long timeoutMs) throws InterruptedException {
        if (!waitFor(() -> type.isInstance(current()), timeoutMs)) {
            // The failure message carries the top activity and the backend's calls, which show
            // where the app stopped.
            throw new AssertionError("no " + type.getSimpleName() + " on top; on top: " + current()
                    + ", backend calls: " + backend.getHandlers().calls());
        }
        return type.cast(current());
    }

    /** Waits until a dialog shows and returns it. */
    public AlertDialog waitForDialog(long timeoutMs) throws InterruptedException {
        // a loading spinner (a ProgressDialog) is not waited for: the dialog that follows it is
        if (!waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing(), timeoutMs)) {
            throw new AssertionError("no dialog; on top: " + current() + ", backend calls: "
                    + backend.getHandlers().calls());
        }
        // The cast is sound, because the wait above only succeeds on an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Runs the services started since the last call, as the platform would: each one created,
     * handed its intent (an IntentService's onHandleIntent, here on the test's thread), destroyed.
     */
    public void runServices() throws Exception {
        Intent next;
        // Each intent is taken from the shadow's queue, so a service started while another runs is
        // handled in the same loop.
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            ServiceController<? extends Service> c = Robolectric.buildService(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next).create();
            // The method is looked up on IntentService, so every started service must be one;
            // invoking it on another Service fails. Reflection is needed because onHandleIntent is
            // protected.
            Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(c.get(), next);
            // onStartCommand is never called; the service goes straight from create and
            // onHandleIntent to destroy.
            c.destroy();
        }
    }

    /** Starts the activities asked for since the last call and drops the finished ones. */
    public void follow() {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            ActivityController<? extends Activity> running = next.getComponent() == null ? null
                    : find(next.getComponent().getClassName());
            // An intent with no component, or one naming another package, is only recorded in
            // outside and never run.
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app().getPackageName())) {
                outside.add(next);
            } else if (running != null && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                // Everything above the running instance is finished here; dropFinished then
                // destroys those activities and unstacks them.
                for (int i = stack.indexOf(running) + 1; i < stack.size(); i++) {
                    stack.get(i).get().finish();
                }
                // The existing instance gets onNewIntent and no new activity is built, so stack
                // depth does not grow.
                running.newIntent(next);
            } else {
                start(next);
            }
            // Dropped after each intent, so the next intent sees the right top activity when its
            // case is chosen.
            dropFinished();
        }
        // Also runs when no intent was waiting, so an activity that only finished itself is still
        // removed.
        dropFinished();
    }

    private Activity start(Intent intent) {
        Activity top = current();
        // A finishing top is not stopped here; dropFinished pauses, stops and destroys it instead.
        if (top != null && !top.isFinishing()) {
            stopped.add(stack.get(stack.size() - 1).pause().stop());
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
            // Pushed before setup, so an activity that finishes or starts another while being set
            // up is already on the stack.
            stack.add(c);
            started.add(c.get());
            // setup runs the activity through create, start and resume and makes it visible, so
            // its first screen is ready on return.
            c.setup();
            return c.get();
        } catch (ClassNotFoundException e) {
            // Reaching this means an intent names a class the test classpath does not have.
            throw new AssertionError(e);
        }
    }

    private ActivityController<? extends Activity> find(String className) {
        for (ActivityController<? extends Activity> c : stack) {
            // Finishing activities are skipped, so a CLEAR_TOP aimed at an activity that is
            // already leaving starts a new one.
            if (c.get().getClass().getName().equals(className) && !c.get().isFinishing()) {
                return c;
            }
        }
        return null;
    }

    private void dropFinished() {
        // Walks from the top down, so removing an entry does not shift the entries still to be
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                (stopped.remove(c) ? c : c.pause().stop()).destroy();
            }
        }
        // Only a top that had been stopped is restarted, so a top that was never covered is not
        // resumed twice.
        if (!stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1))) {
            // For example, with Home under Detail, finishing Detail destroys Detail, removes Home
            // from stopped and restarts and resumes Home.
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    /**
     * The camera: the scanner the app asked for (started for a result, not yet followed) is handed
     * the code a person shows it (its CODE_TEXT and CODE_FORMAT extras); its result goes back to
     * the activity that asked, as the platform delivers it.
     */
    public void scan(String text, String format) throws InterruptedException {
        // peek leaves the intent queued, so the app gets up to 5000 ms of looper time to ask for
        // the scanner.
        for (int waited = 0; shadowOf(app()).peekNextStartedActivity() == null && waited < 5000; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The caller is taken before start pushes the scanner on top, so the result goes back to
        // the activity that asked.
        Activity caller = current();
        Intent asked = shadowOf(app()).getNextStartedActivity();
        if (asked == null) {
            throw new AssertionError("no scanner started; on top: " + caller);
        }
        // The scanner is built from a copy, so the intent the caller started stays as it was.
        Activity scanner = start(new Intent(asked).putExtra("CODE_TEXT", text).putExtra("CODE_FORMAT", format));
        // A scanner that finished during setup is destroyed here and the caller is resumed before
        // its result arrives.
        dropFinished();
        // The result is delivered against the intent as the caller started it, not the copy that
        // carries the code.
        shadowOf(caller).receiveResult(asked, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        follow();
    }

    /**
     * Taps the view showing this text the way a finger does: as an item click of the list or grid
     * holding it, else a click on it or its nearest clickable parent.
     */
    public static void tap(Activity a, String text) {
        // Matches the first visible TextView whose text equals the given text exactly, in
        // depth-first order.
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + screenTexts(a));
        }
        // Any list or grid above the view wins, even when a clickable view lies between them,
        // because item clicks go through the adapter view.
        for (View child = v; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int pos = list.getPositionForView(child);
                list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        // When no ancestor is clickable this ends at the root, whose performClick then runs.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * A finger's tap at the middle of v where it shows on screen: the window hands it to whichever
     * view lies on top there (the click itself runs at the next idle).
     */
    public static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // For example, a 80 by 40 view at window position (100, 200) is touched at (140, 220).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so it reads as a tap and not
        // as a drag.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** touch(v) on the view showing this text. */
    public static void touch(Activity a, String text) {
        touch(find(a.getWindow().getDecorView(), text));
    }

    private static View find(View v, String text) {
        // An invisible view returns at once, so nothing inside it is searched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text, so a view showing more than the given text is not found.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts of the visible TextViews under view, in tree order; with wholeLists, also those of
     * every item of its lists and grids (the rows a user scrolls to).
     */
    public static List<String> texts(View view, boolean wholeLists) {
        List<String> out = new ArrayList<>();
        collect(view, out, wholeLists);
        return out;
    }

    private static void collect(View v, List<String> out, boolean wholeLists) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank labels do not appear in the list.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (wholeLists && v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            for (int i = 0; i < ((AdapterView<?>) v).getAdapter().getCount(); i++) {
                // Rows are built fresh from the adapter with no view to reuse. Rows that are also
                // laid out are visited again below as children, so their texts appear twice.
                collect(((AdapterView<?>) v).getAdapter().getView(i, null, (ViewGroup) v), out, true);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out, wholeLists);
            }
        }
    }

    /** The texts of the visible TextViews under view, in tree order. */
    public static List<String> texts(View view) {
        return texts(view, false);
    }

    /** The texts on the activity's screen: its action bar and content (the whole decor view). */
    public static List<String> screenTexts(Activity a) {
        return texts(a.getWindow().getDecorView(), false);
    }

    /** The screen's texts and those of every row of its lists. */
    public static List<String> listedTexts(Activity a) {
        return texts(a.getWindow().getDecorView(), true);
    }

    /**
     * Scrolls the list or grid holding a row with this text so that the row shows (as a finger
     * would before tapping it); false when no list holds it. The row is laid out at the next idle.
     */
    public static boolean scrollTo(Activity a, String text) {
        return scrollTo(a.getWindow().getDecorView(), text);
    }

    private static boolean scrollTo(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // A row matches only when one of its visible texts equals the given text exactly.
                if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                    // setSelection moves the list so that the row shows; the first list in tree
                    // order that holds the text is the one scrolled.
                    list.setSelection(i);
                    return true;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (scrollTo(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
