/*
 * Checks the splash screen's launch and content download against a local HTTP server serving a
 * content zip. Each test starts from the shared fresh state with storage granted, points the
 * download URL at that server, and registers enough free space. The download runs on its own
 * thread, so the tests wait in real time and drain the main looper until the splash opens a screen
 * or shows an alert. The server is stopped after each test.
 */
package com.cydaRa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvimex.Utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Locale;

import stubs.ContentServer;

/** Launch and content download. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private com.sun.net.httpserver.HttpServer server;

    @Before
    public void setUp() throws Exception {
        Host.freshStart();
        server = ContentServer.start(0, new File("stubs/content"));
        // Port 0 gives a free port, so the URL is built from the port the server actually bound.
        Constants.BaseUrlLarge = "http://localhost:" + server.getAddress().getPort() + ContentServer.ZIP_PATH;
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 60000, 60000);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private SplashScreenActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Host.start(SplashScreenActivity.class, launcher);
    }

    /** Lets the splash work until it opens the next screen or gives up. */
    private Intent waitForNext(SplashScreenActivity splash) throws InterruptedException {
        // Up to 200 passes of 50 ms sleep and 10 ms looper time, about 10 seconds in all.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            Host.idle(10);
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                continue; // the permission request
            }
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            // A non-progress alert ends the wait as well, so callers get null when an error was
            // shown and no screen was opened.
            if (next != null || (alert != null && !(alert instanceof ProgressDialog))) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void launchWithContentCopiesDatabaseStoresScreenAndOpensHomeAfterThreeSeconds() throws Exception {
        // With the content folder already present, the splash skips the download and goes straight
        // to its delay.
        new File(Constants.unzipLocation).mkdirs();
        File old = new File(Constants.Directory_OLD_8, "x.png");
        old.getParentFile().mkdirs();
        old.createNewFile();

        long before = System.nanoTime();
        SplashScreenActivity splash = launch();

        // Launching removes the old image directory created just above.
        assertFalse(new File(Constants.Directory_OLD_8).exists());
        File databases = RuntimeEnvironment.getApplication().getDatabasePath("x").getParentFile();
        assertTrue(databases.list().length > 0);
        assertTrue(Constants.device_width > 0 && Constants.device_height > 0);
        assertEquals(View.GONE, splash.findViewById(R.id.rel_progress).getVisibility());
        Intent next = null;
        // Polls up to 400 times every 20 ms, about 8 seconds, without draining the looper.
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Elapsed nanoseconds divided by 1,000,000 are milliseconds, so Home must open no earlier
        // than 3000 ms after launch.
        assertTrue((System.nanoTime() - before) / 1000000 >= 3000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartDownloadsUnzipsDeletesZipAndOpensHome() throws Exception {
        SplashScreenActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rel_progress).getVisibility());
        // A full back press, down then up, asks for confirmation and does not finish the splash.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
        assertEquals("Are you sure want to exit?", Host.alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Clearing the dismissed alert keeps waitForNext from stopping on it.
        ShadowAlertDialog.reset();

        Intent next = waitForNext(splash);

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        String fraction = ((TextView) splash.findViewById(R.id.progressAsFraction)).getText().toString();
        // The pattern expects the word, two spaces and sizes below 1 MB with a dot, such as
        // "Downloaded  0.42MB / 0.42MB ".
        assertTrue(fraction, fraction.matches("Downloaded {2}0\\.\\d+MB / 0\\.\\d+MB "));
        assertEquals("(100%)", ((TextView) splash.findViewById(R.id.progressAsPercentage)).getText().toString());
        File image = new File(String.format(Constants.dir_ProductImages, "back_plane_systems", "yew_hs"), "1.png");
        assertTrue(image.length() > 0);
        assertFalse(new File(Constants.StorezipFileLocation).exists());
    }

    @Test
    public void firstStartDownloadsWhereTheDecimalSeparatorIsAComma() throws Exception {
        Locale before = Locale.getDefault();
        // The default locale belongs to the whole JVM, so it is restored in finally for the tests
        // that follow.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(HomeActivity.class.getName(), waitForNext(launch()).getComponent().getClassName());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void permissionAskedOnFirstStartThenGrantedDownloadsAndRefusedCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreenActivity splash = launch();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is delivered by hand with the splash's request code, since nothing answers the
        // request on its own.
        splash.onRequestPermissionsResult(SplashScreenActivity.REQUEST_CODE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(HomeActivity.class.getName(), waitForNext(splash).getComponent().getClassName());

        SplashScreenActivity refused = launch();
        // Storage is still denied here, and refusing the request finishes the splash.
        refused.onRequestPermissionsResult(SplashScreenActivity.REQUEST_CODE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
    }

    @Test
    public void downloadErrorsAlertAndOkCloses() throws Exception {
        server.createContext("/broken.zip", exchange -> {
            // A 9-byte body matching the declared length makes the download succeed, so the
            // failure comes from unzipping it.
            exchange.sendResponseHeaders(200, 9);
            exchange.getResponseBody().write("not a zip".getBytes());
            exchange.close();
        });
        Constants.BaseUrlLarge = "http://localhost:" + server.getAddress().getPort() + "/broken.zip";
        SplashScreenActivity broken = launch();
        assertNull(waitForNext(broken));
        assertEquals(broken.getString(R.string.str_download_error), Host.alertMessage());
        // The failed unzip leaves no content folder behind.
        assertFalse(new File(Constants.unzipLocation).exists());
        ShadowAlertDialog.reset();

        // With the server stopped the connection itself fails, which gives the same error alert;
        // its OK button finishes the splash.
        server.stop(0);
        SplashScreenActivity splash = launch();
        assertNull(waitForNext(splash));
        assertEquals(splash.getString(R.string.str_download_error), Host.alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        assertTrue(splash.isFinishing());

        ShadowAlertDialog.reset();
        // Only 10 free blocks make the space check fail before any download begins.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 10, 10);
        launch();
        assertEquals(splash.getString(R.string.SizeAlert), Host.alertMessage());

        ShadowAlertDialog.reset();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 60000, 60000);
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash shows the connection alert instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertEquals(splash.getString(R.string.InternetConnection), Host.alertMessage());
    }
}
