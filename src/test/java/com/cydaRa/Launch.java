/*
 * Runs the app's launch path once against a local HTTP server and prints where it ends up instead
 * of asserting. It grants storage, registers free space, and starts the splash screen with a
 * launcher intent. It then polls until the splash asks for another screen and starts that screen.
 * Last, it prints how many entries the content folder has and every visible text of the front
 * screen.
 */
package com.cydaRa;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvimex.Utils.Constants;
import com.dorvimex.carousel.CarouselItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import stubs.ContentServer;

/**
 * The start: plays the host's part. It starts the content server stand-in, launches
 * SplashScreenActivity as the launcher does, answers what Android would ask (storage permission,
 * free space), lets the splash run and prints the activity in front and what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back to build the content
        // URL the app reads from this system property.
        com.sun.net.httpserver.HttpServer server = ContentServer.start(0, new File("stubs/content"));
        System.setProperty("dorvimex.content.url",
                "http://localhost:" + server.getAddress().getPort() + ContentServer.ZIP_PATH);
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Registers block counts for the data directory so the free-space check sees room for
            // the download.
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.cydaRa", SplashScreenActivity.class.getName());
            Activity front = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
            Intent next = null;
            // The download runs off the main thread, so each pass sleeps 100 ms of real time and
            // then drains the main looper; this gives up after 300 passes, about 30 seconds.
            for (int i = 0; i < 300 && next == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(front).getNextStartedActivity();
            }
            if (next != null) {
                front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // listFiles() returns null when the folder does not exist, which is printed as
            // missing.
            File[] content = new File(Constants.unzipLocation).listFiles();
            System.out.println("Content folder " + Constants.unzipLocation + ": "
                    + (content == null ? "missing" : content.length + " entries"));
            System.out.println("Activity in front: " + front.getClass().getSimpleName());
            print(front.getWindow().getDecorView(), "  ");
        } finally {
            // Stopping in finally releases the port even when launching throws.
            server.stop(0);
        }
    }

    private static void print(View view, String indent) {
        // An invisible view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int items = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Carousel items are counted, not printed one by one, and reported as a single
                // line per carousel.
                if (group.getChildAt(i) instanceof CarouselItem) {
                    items++;
                } else {
                    print(group.getChildAt(i), indent);
                }
            }
            if (items > 0) {
                System.out.println(indent + "carousel of " + items + " category items");
            }
        }
    }
}
