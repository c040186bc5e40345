package com.cydaRa;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvimex.Utils.Constants;
import com.dorvimex.db.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

/** What the tests do in the host's place: start screens, follow intents, let time pass. */
final class Host {
    private Host() {
    }

    /** Storage granted, its folder there, and the shared screen state of a fresh start. */
    static void freshStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreenActivity.deleteDirectory(new File(Constants.unzipLocation));
        new File(Constants.StorezipFileLocation).getParentFile().mkdirs();
        Constants.CatID = 0;
        Constants.CatFamilyOrderID = 0;
        Constants.ParentCatID = 0;
        Constants.search = false;
        Constants.favorite = false;
        Constants.animation_end = true;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /** Starts the activity that `from` asked for last. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets time pass frame by frame, for views (Gallery, ListView) whose scrolling posts itself
     * again without a delay: idle() would never see the clock move for them.
     */
    static void frames(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < millis; t += 16) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int i = 0; i < 50 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        }
    }

    /** Home, reached from the launcher with the content already there. */
    static HomeActivity home() {
        freshStart();
        new File(Constants.unzipLocation).mkdirs();
        try {
            new DatabaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return start(HomeActivity.class, new Intent());
    }

    /** The catalogue as the app opens it, for a test to change a row; close it after. */
    static SQLiteDatabase database() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("DorvimexRoadMap3.1.sqlite").getPath();
        return SQLiteDatabase.openDatabase(path + "DorvimexRoadMap3.1.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** A finger down and up at a point of the view. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A quick horizontal swipe across the middle of the view, to the left when dx is negative. */
    static void swipe(View view, float dx) {
        swipe(view, dx, 50);
    }

    /** A horizontal swipe that takes the given time: a slow one drags without flinging. */
    static void swipe(View view, float dx, long millis) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f - dx / 2, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + millis * i / 5, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String text(PopupWindow popup, int id) {
        return text(popup.getContentView(), id);
    }

    static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }
}
