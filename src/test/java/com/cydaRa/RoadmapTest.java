/*
 * These tests cover the roadmap screen, where a Gallery of families drives the title, the "n of 3"
 * indicator, the attribute list and the favourite button. They also cover the product page, the
 * arrow scrolling and the zoom screen reached from that roadmap. openFront reaches Back Plane
 * Systems through Home's carousel. Other tests start SubcategoryActivity directly after setting
 * static Constants fields. Image choices are checked through log lines tagged "Image Path --> ".
 * Zoom is measured as the X scale of the image matrix, and it is driven by synthetic two-finger
 * pinches built by pinch and event.
 */
package com.cydaRa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dorvimex.Utils.Constants;
import com.dorvimex.db.DatabaseHelper;
import com.dorvimex.zoom.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Roadmap screen and zoom screen. */
@RunWith(RobolectricTestRunner.class)
public class RoadmapTest {
    private HomeActivity home;

    @Before
    public void setUp() {
        home = Host.home();
    }

    /** Opens the roadmap of the category at the front of Home (Back Plane Systems, 3 families). */
    private SubcategoryActivity openFront() {
        // Host.idle(100) runs before the screen is returned, so callers read the title and
        // indicator only after that pause.
        HomeTest.tapFront(home.findViewById(R.id.carousel));
        SubcategoryActivity roadmap = (SubcategoryActivity) Host.follow(home);
        Host.idle(100);
        return roadmap;
    }

    /**
     * The attribute rows of the centred family are listed in att_listV.
     */
    private static ListView attributes(Activity roadmap) {
        return roadmap.findViewById(R.id.att_listV);
    }

    @Test
    public void browsingShowsTheFamiliesTheirAttributesAndFavouriteState() {
        // Alder, the second family of the category, is saved as a favourite before the screen
        // opens. The favourite button is then expected to turn active and disabled only once Alder
        // is centred.
        new DatabaseHelper(home).insertFavoritesByGroup("Alder", "Back Plane Systems", "back_plane_systems", "alder", "Work", 12);
        SubcategoryActivity roadmap = openFront();
        assertEquals("Back Plane Systems", Host.text(roadmap, R.id.subCate_txt_header));
        assertEquals("Yew", Host.text(roadmap, R.id.subCate_txt_title));
        assertEquals("1 of 3", Host.text(roadmap, R.id.txt_indicator));
        assertEquals("Pitch :", ((com.dorvimex.bean.AttributesValue) attributes(roadmap).getAdapter().getItem(0)).getAttibutesDisplayName());
        // While Yew is centred, its hover image path must appear in the log.
        assertTrue(imagePaths().contains("SubCategoryImages/back_plane_systems/yew_hs_hover.png"));
        ImageButton favourite = roadmap.findViewById(R.id.btnFavourite);
        assertTrue(favourite.isEnabled());

        Gallery families = roadmap.findViewById(R.id.coverflowid);
        // The log is cleared so that the image checks after the swipe see only the paths logged by
        // the swipe.
        ShadowLog.clear();
        Host.swipe(families, -100, 2000);
        // The indicator moves from "1 of 3" to "2 of 3", which shows that the swipe advanced
        // exactly one family.
        Host.frames(1000);
        assertEquals("2 of 3", Host.text(roadmap, R.id.txt_indicator));
        assertEquals("Alder", Host.text(roadmap, R.id.subCate_txt_title));
        // 1202 is Alder's subcategory id, the same id that the deletion test and the search test
        // use.
        assertEquals(1202, ((com.dorvimex.bean.AttributesValue) attributes(roadmap).getAdapter().getItem(0)).getSubcategoryID());
        assertTrue(imagePaths().contains("SubCategoryImages/back_plane_systems/alder_hover.png"));
        // After the swipe, Alder logs its hover image and Yew logs its plain image.
        assertTrue(imagePaths().contains("SubCategoryImages/back_plane_systems/yew_hs.png"));
        assertEquals(R.drawable.fav_active, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        assertFalse(favourite.isEnabled());
    }

    @Test
    public void aFamilyWithoutAttributesShowsNone() {
        SQLiteDatabase db = Host.database();
        // Deleting Alder's attribute rows straight from the database before the screen opens
        // yields a family with no attributes.
        db.delete("AttributesValue", "SubCategory_Id = ?", new String[]{"1202"});
        db.close();
        SubcategoryActivity roadmap = openFront();
        Host.swipe(roadmap.findViewById(R.id.coverflowid), -100, 2000);
        Host.frames(1000);
        assertEquals("Alder", Host.text(roadmap, R.id.subCate_txt_title));
        // With no rows, the list must be empty, with a count of 0.
        assertEquals(0, attributes(roadmap).getCount());
    }

    @Test
    public void bodyElectronicsCategoriesListTheirKindFirst() {
        for (int category : new int[]{21, 27}) {
            // Only the first attribute row is asserted, and the name "X" is not checked anywhere.
            Constants.CatName = "X";
            Activity roadmap = Host.start(SubcategoryActivity.class, new Intent().putExtra(Constants.KEY_CAT_ID, category));
            com.dorvimex.bean.AttributesValue first = (com.dorvimex.bean.AttributesValue) attributes(roadmap).getAdapter().getItem(0);
            assertEquals("Category :", first.getAttibutesDisplayName());
            // Category 21 must give "Automotive" and category 27 "Commercial Vehicle" as the value
            // of the first row.
            assertEquals(category == 21 ? "Automotive" : "Commercial Vehicle", first.getAttibuteValue());
        }
    }

    @Test
    public void viewDetailsOpensTheProductPageOrSaysThereIsNoneAndArrowsScroll() {
        SubcategoryActivity roadmap = openFront();
        roadmap.findViewById(R.id.subCate_btn_viewdetails).performClick();
        Intent page = shadowOf(roadmap).getNextStartedActivity();
        assertEquals(ProductDetails_Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("Yew_HS", page.getStringExtra(Constants.KEY_PRODUCT_NAME));
        // For Yew, view details must start the product page with the name "Yew_HS" and its product
        // URL.
        assertEquals("https://www.example.com/products/yew_hs", page.getStringExtra(Constants.KEY_PRODUCT_URL));

        Gallery families = roadmap.findViewById(R.id.coverflowid);
        Host.swipe(families, -100, 2000);
        Host.frames(1000);
        roadmap.findViewById(R.id.subCate_btn_viewdetails).performClick();
        // Alder has no product page, so no activity starts and a toast with the no-data string
        // appears instead.
        assertNull(shadowOf(roadmap).getNextStartedActivity());
        assertEquals(roadmap.getString(R.string.str_alert_no_data_found), ShadowToast.getTextOfLatestToast());

        ListView list = attributes(roadmap);
        roadmap.findViewById(R.id.subCate_btn_arrDown).performClick();
        Host.frames(1000);
        // After one press of the down arrow, the first visible row must be past row 0.
        assertTrue(list.getFirstVisiblePosition() > 0);
        roadmap.findViewById(R.id.subCate_btn_arrUp).performClick();
        roadmap.findViewById(R.id.subCate_btn_arrUp).performClick();
        Host.frames(1000);
        // Two presses of the up arrow must bring the list back to row 0.
        assertEquals(0, list.getFirstVisiblePosition());

        // a tap on the centred family opens its page too, or says there is none
        Host.tap(families, families.getWidth() / 2f, families.getHeight() / 2f);
        // A tap on the centred Alder also starts nothing.
        assertNull(shadowOf(roadmap).getNextStartedActivity());
        // A fresh roadmap from Home is opened so that the centred family is Yew, which has a
        // product page.
        Activity first = openFront();
        Gallery firstFamilies = first.findViewById(R.id.coverflowid);
        Host.tap(firstFamilies, firstFamilies.getWidth() / 2f, firstFamilies.getHeight() / 2f);
        assertEquals("Yew_HS", shadowOf(first).getNextStartedActivity().getStringExtra(Constants.KEY_PRODUCT_NAME));
    }

    @Test
    public void expandZoomsTheFamilyImageUpToTenTimesAndTheZoomButtonCloses() {
        SubcategoryActivity roadmap = openFront();
        roadmap.findViewById(R.id.subCate_btn_expand).performClick();
        Intent zoomIntent = shadowOf(roadmap).getNextStartedActivity();
        // For the family Yew_HS, the zoom image name must be "yew_hs_zoom".
        assertEquals("yew_hs_zoom", zoomIntent.getStringExtra("ZoomImageName"));
        ZoomProductActivity zoom = (ZoomProductActivity) Host.start(ZoomProductActivity.class, zoomIntent);
        TouchImageView image = zoom.findViewById(R.id.large_img);
        assertNotNull(image.getDrawable());
        // fitted is the scale of the image as first shown. The later checks divide by it, so they
        // measure zoom relative to that fit.
        float fitted = scale(image);

        // The fingers start 180 pixels apart and end 300 apart, a spread ratio of about 1.67. One
        // pinch must therefore zoom by between 1.1 and 10.
        pinch(image, 90, 150);
        float once = scale(image) / fitted;
        assertTrue(once + "", once > 1.1f && once < 10f);
        for (int i = 0; i < 10; i++) {
            pinch(image, 90, 150);
        }
        // Ten more pinches at about 1.67 each would far exceed 10 if nothing limited them. The
        // scale must settle at exactly 10 times the fitted value, within 0.01.
        assertEquals(10f, scale(image) / fitted, 0.01f);

        // The zoom button on this screen closes it.
        zoom.findViewById(R.id.btn_zoom_in).performClick();
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void searchAndFavouriteEntriesOpenOnTheirFamily() {
        Constants.CatName = "Back Plane Systems";
        Constants.CatFolderName = "back_plane_systems";
        // With search set and SearchSubCatId set to 1202, the roadmap must open on Alder, the
        // second of 3 families.
        Constants.search = true;
        Constants.SearchSubCatId = 1202;
        Activity fromSearch = Host.start(SubcategoryActivity.class, new Intent().putExtra(Constants.KEY_CAT_ID, 12));
        assertEquals("2 of 3", Host.text(fromSearch, R.id.txt_indicator));
        assertEquals("Alder", Host.text(fromSearch, R.id.subCate_txt_title));

        // search is cleared before favourite is set, so only one of the two flags is set when the
        // second screen starts.
        Constants.search = false;
        Constants.favorite = true;
        // With favourite set and SubCatID set to 1203, the roadmap must open on Poplar Series, the
        // third of 3.
        Constants.SubCatID = 1203;
        Activity fromFavourite = Host.start(SubcategoryActivity.class, new Intent().putExtra(Constants.KEY_CAT_ID, 12));
        assertEquals("3 of 3", Host.text(fromFavourite, R.id.txt_indicator));
        assertEquals("Poplar Series", Host.text(fromFavourite, R.id.subCate_txt_title));
    }

    /**
     * Collects the image paths logged by the roadmap, one per line, so the tests can look for a
     * path by substring.
     */
    private static String imagePaths() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Image Path --> ")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /**
     * Reads MSCALE_X from the 3x3 matrix that the image is drawn with, as its horizontal scale
     * factor.
     */
    private static float scale(TouchImageView image) {
        float[] values = new float[9];
        Matrix matrix = image.getImageMatrix();
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers that move apart from `from` to `to` pixels either side of the centre. */
    private static void pinch(TouchImageView view, float from, float to) {
        // Every event of the gesture is timed relative to t. The moves come every 20 ms, the
        // second finger lifts at t+220 and the first finger lifts at t+230.
        long t = SystemClock.uptimeMillis();
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 1, cx, cy, from));
        // The pointer index 1 is shifted into the action, so this event puts the second finger
        // down.
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, from));
        for (int i = 1; i <= 10; i++) {
            // The spread grows linearly from from to to. For example, with 90 and 150, step 5
            // gives 90 + 60 * 5 / 10 = 120.
            view.dispatchTouchEvent(event(t + 20 * i, MotionEvent.ACTION_MOVE, 2, cx, cy, from + (to - from) * i / 10));
        }
        view.dispatchTouchEvent(event(t + 220, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, to));
        view.dispatchTouchEvent(event(t + 230, MotionEvent.ACTION_UP, 1, cx, cy, to));
    }

    /**
     * Builds an event with the given number of fingers, placed level with the centre and spread
     * pixels to its left and right. Pointer 0 is always on the left.
     */
    private static MotionEvent event(long time, int action, int pointers, float cx, float cy, float spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = cx + (i == 0 ? -spread : spread);
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The down time is set 10 ms before the event time. The eight trailing arguments set meta
        // state, button state, x and y precision of 1, device id, edge flags, source and flags.
        return MotionEvent.obtain(time - 10, time, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
