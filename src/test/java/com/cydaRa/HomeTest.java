/*
 * Exercises the Home category carousel, the transport screens it leads to, and the database
 * version check at startup. The tests move the carousel with tap and swipe touch events from Host,
 * then let 400 ms pass so each turn can finish. They read the outcome from the static Constants
 * fields the screens share and from the resource each item's bitmap was created from. The helpers
 * here are package-level and static, so the favourites tests reuse tapFront.
 */
package com.cydaRa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.dorvimex.Utils.Constants;
import com.dorvimex.carousel.Carousel;
import com.dorvimex.carousel.CarouselItem;
import com.dorvimex.db.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToneGenerator;

/** Home carousel, database version check and transport carousels. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private HomeActivity home;
    private Carousel carousel;

    @Before
    public void setUp() {
        home = Host.home();
        carousel = home.findViewById(R.id.carousel);
    }

    /** Taps the visible right edge of the item next to the front one. */
    static void tapNext(Carousel carousel, int front) {
        CarouselItem next = carousel.getItemAtPos(front + 1);
        // The centre x plus half the scaled width, less 3 px, is a point just inside the item's
        // visible right edge; for left 100, right 200 and scale 0.8 that gives 150 + 40 − 3 = 187.
        float right = (next.getLeft() + next.getRight()) / 2f + next.getWidth() * next.getScaleX() / 2 - 3;
        Host.tap(carousel, right, (next.getTop() + next.getBottom()) / 2f);
    }

    static void tapFront(Carousel carousel) {
        // The front item sits at the carousel's centre, so a tap there selects or opens it.
        Host.tap(carousel, carousel.getWidth() / 2f, carousel.getHeight() / 2f);
    }

    static int activeImage(CarouselItem item) {
        // The image resource shows whether an item is drawn highlighted, as with the _active
        // drawables.
        return shadowOf(((BitmapDrawable) item.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void selectingTheFourthCategoryHighlightsBeepsAndTappingItOpensItsRoadmap() {
        // The carousel starts with 23 items, and the selection starts at category 12.
        assertEquals(23, carousel.getChildCount());
        assertEquals(12, Constants.CatID); // the selection it starts with
        // Each tap turns the carousel one step, and the 400 ms wait lets the turn end before the
        // next tap, so three taps land on position 3.
        for (int i = 0; i < 3; i++) {
            tapNext(carousel, i);
            Host.idle(400);
        }
        assertEquals(R.drawable.box_05_active, activeImage(carousel.getItemAtPos(3)));
        assertEquals(R.drawable.box_08, activeImage(carousel.getItemAtPos(2)));
        // At least one tone is played for each of the three selections.
        assertTrue(ShadowToneGenerator.getPlayedTones().size() >= 3);
        assertEquals(5, Constants.CatID);
        assertEquals("FFC FPC Right Angle", Constants.CatName);
        assertEquals("ffc_fpc_right_angle", Constants.CatFolderName);
        assertEquals(4, Constants.CatFamilyOrderID);

        tapNext(carousel, 3); // starts turning to the 5th...
        tapNext(carousel, 3); // ...and a tap on it while it turns does nothing
        assertNull(shadowOf(home).getNextStartedActivity());
        Host.idle(400);
        carousel.setSelection(3);
        Host.idle(400);
        tapFront(carousel);
        Intent roadmap = shadowOf(home).getNextStartedActivity();
        assertEquals(SubcategoryActivity.class.getName(), roadmap.getComponent().getClassName());
        assertEquals(5, roadmap.getIntExtra(Constants.KEY_CAT_ID, 0));

        // back on Home (a new instance), the last selection comes back
        HomeActivity again = Host.start(HomeActivity.class, new Intent());
        Host.idle(400);
        Carousel restored = again.findViewById(R.id.carousel);
        assertEquals(R.drawable.box_05_active, activeImage(restored.getItemAtPos(3)));
        assertEquals(5, Constants.CatID);
    }

    @Test
    public void swipesTurnTheCarouselAndOutOfRangeSelectionsAreIgnored() {
        // One swipe to the left turns to category 18, and two swipes to the right from there reach
        // category 3.
        Host.swipe(carousel, -200);
        Host.idle(400);
        assertEquals(18, Constants.CatID);
        Host.swipe(carousel, 200);
        Host.idle(400);
        Host.swipe(carousel, 200);
        Host.idle(400);
        assertEquals(3, Constants.CatID); // the last one, the ring goes round
        carousel.setSelection(-1);
        // With 23 items the valid positions are 0 to 22, so -1 and 23 leave the selection on
        // category 3.
        carousel.setSelection(23);
        Host.idle(400);
        assertEquals(3, Constants.CatID);
    }

    @Test
    public void transportCategoriesOpenTheirCarouselAndAChildOpensItsRoadmap() {
        for (int i = 0; i < 3; i++) {
            Host.swipe(carousel, 200);
            Host.idle(400);
        }
        assertEquals(19, Constants.CatID);
        tapFront(carousel);
        // Category 19 opens the transport screen with its four-item carousel shown and the
        // commercial one hidden.
        Activity automotive = Host.follow(home);
        Carousel cars = automotive.findViewById(R.id.carousel);
        assertEquals(View.VISIBLE, cars.getVisibility());
        assertEquals(4, cars.getChildCount());
        assertEquals(View.GONE, automotive.findViewById(R.id.carousel_commercial).getVisibility());
        Host.idle(400);
        // After the screen settles, its front child is selected as TransCatID 21; turning one step
        // gives 22.
        assertEquals(21, Constants.TransCatID);
        tapNext(cars, 0);
        Host.idle(400);
        assertEquals(R.drawable.box_22_active, activeImage(cars.getItemAtPos(1)));
        tapFront(cars);
        Intent roadmap = shadowOf(automotive).getNextStartedActivity();
        assertEquals(SubcategoryActivity.class.getName(), roadmap.getComponent().getClassName());
        assertEquals(22, roadmap.getIntExtra(Constants.KEY_CAT_ID, 0));
        // turned: the new screen still selects among the same children
        Robolectric.buildActivity(TransportMainActivity.class, new Intent()).setup().recreate();
        Host.idle(400);
        assertEquals(22, Constants.TransCatID);

        // The family order id is set by hand before position 21 is selected, and the screen
        // reached after that shows the five-item commercial carousel instead.
        Constants.CatFamilyOrderID = 22;
        carousel.setSelection(21);
        Host.idle(400);
        tapFront(carousel);
        Activity commercial = Host.follow(home);
        Carousel trucks = commercial.findViewById(R.id.carousel_commercial);
        assertEquals(View.VISIBLE, trucks.getVisibility());
        assertEquals(5, trucks.getChildCount());
        assertEquals(View.GONE, commercial.findViewById(R.id.carousel).getVisibility());
        // The back button finishes the transport screen.
        commercial.findViewById(R.id.imgBtnback).performClick();
        assertTrue(commercial.isFinishing());
    }

    @Test
    public void anotherDatabaseVersionWipesSavedDataAndSaysSo() {
        DatabaseHelper db = new DatabaseHelper(home);
        // The insert reports "Inserting" and shows no alert.
        assertEquals("Inserting", db.insertFavoritesByGroup("Yew_HS", "Back Plane Systems", "back_plane_systems", "yew_hs", "Work", 12));
        assertNull(Host.alertMessage());
        SQLiteDatabase raw = Host.database();
        // The version row is changed through a separate connection, which is closed so the app
        // opens the file afresh on the next start.
        raw.execSQL("UPDATE DBVersion SET CurrentVersion = '3.0'");
        raw.close();

        // At startup Home compares the stored version, alerts that saved data was removed, and
        // leaves no favourite groups.
        Host.start(HomeActivity.class, new Intent());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("This update has removed any saved data"));
        assertTrue(new DatabaseHelper(RuntimeEnvironment.getApplication()).getAllFavoritesGroup().isEmpty());
    }
}
