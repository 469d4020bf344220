/*
 * Launches the app once for a look by hand, asserting nothing: prints the backend's port, waits
 * for Home, prints every text on screen, then draws the window into a bitmap and writes it as PNG.
 */
package jp.ralravex.appcapsule;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program (README: mvn -q test -Dtest=RunApp ...): the stand-in backend, then the
 * launcher activity under Robolectric; once Home shows, prints the texts on screen and saves a
 * screenshot to target/home.png. Not run by a plain mvn test (no Test in its name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        AppRunner run = new AppRunner();
        System.out.println("backend on 127.0.0.1:" + run.backend.getPort());
        run.launch();
        HomeActivity home = run.waitForActivity(HomeActivity.class, 30000);
        // The condition never holds, so this only lets one second of posted work run before the
        // screen is read.
        run.waitFor(() -> false, 1000);
        System.out.println("== " + home.getClass().getName());
        for (String text : AppRunner.screenTexts(home)) {
            System.out.println(text);
        }
        View screen = home.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels; the bitmap takes the laid-out size
        // of the window's decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
