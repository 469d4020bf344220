/*
 * Checks the crash report round trip. An exception logged before launch is written to
 * crash_log.txt in the app's files directory, and the next start uploads it and removes the file.
 * The backend's crash logs for app0001 show whether the upload happened exactly once.
 */
package jp.ralravex.appcapsule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import jp.ralravex.appcapsule.sdk.common.CrashReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The crash report: a logged exception is sent with appli_log at the next start, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void loggedExceptionIsSentAtNextStartAndDeleted() throws Exception {
        AppRunner run = new AppRunner();
        CrashReporter.getInstance().logException(new IllegalStateException("a test failure"));
        File log = new File(AppRunner.app().getFilesDir(), "crash_log.txt");
        assertTrue(log.length() > 0);

        run.launch();
        run.waitForActivity(HomeActivity.class, 20000);
        // The file's deletion shows the upload was accepted, so waiting on it keeps the backend
        // from being read too early.
        assertTrue("log deleted once accepted", run.waitFor(() -> !log.exists(), 5000));
        List<String> sent = run.backend.getHandlers().crashLogs("app0001");
        assertEquals(1, sent.size());
        // The report must carry both the exception message and the trycatch_error marker.
        assertTrue(sent.get(0), sent.get(0).contains("a test failure") && sent.get(0).contains("trycatch_error"));
    }
}
