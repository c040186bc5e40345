/*
 * Drives the favourites features through the real screens and checks each step against both the UI
 * and the favourites database. Each test starts from a fresh Home screen whose catalogue database
 * has already been created. A DatabaseHelper on that screen's context reads back and seeds
 * favourites directly. Popups and alerts are always reached as the latest one shown, so each click
 * must come after the popup or alert it targets has opened. Groups hold families, and a group's
 * list puts a section title row before each section's families.
 */
package com.cydaRa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorvimex.Utils.Constants;
import com.dorvimex.db.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Adding to favourites and the favourites window. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private HomeActivity home;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        // Host.home() resets the shared static screen state and creates the database before Home
        // starts, so no favourites or groups carry over from another test.
        home = Host.home();
        db = new DatabaseHelper(home);
    }

    /**
     * Types a name into the newest popup's folder-name field and presses its OK button, so a name
     * popup must already be open.
     */
    private void createGroup(String name) {
        PopupWindow create = Host.popup();
        ((EditText) create.getContentView().findViewById(R.id.edt_favoritesfoldername)).setText(name);
        create.getContentView().findViewById(R.id.btn_ok).performClick();
    }

    /**
     * Presses the positive button of the newest alert, then runs the tasks already queued on the
     * main looper so the deletion shows in the list.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(0);
    }

    @Test
    public void addingFamiliesToGroupsFromTheRoadmap() {
        // Tapping the front item opens the roadmap screen of the category the carousel starts on.
        HomeTest.tapFront(home.findViewById(R.id.carousel));
        SubcategoryActivity roadmap = (SubcategoryActivity) Host.follow(home);
        ImageButton favourite = roadmap.findViewById(R.id.btnFavourite);

        favourite.performClick(); // no group yet: asks for a name
        // A name made only of spaces is refused with the add-group message, and no group is
        // created.
        createGroup("  ");
        assertEquals(roadmap.getString(R.string.group_add_messge), Host.alertMessage());
        createGroup("Work");
        // This message has two spaces before "group", while the picker path below gives one; each
        // assertion matches its text exactly.
        assertEquals(roadmap.getString(R.string.subCat_add_togroup) + " Work  group", Host.alertMessage());
        assertEquals(R.drawable.fav_active, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        assertTrue(db.isFavorites("yew_hs"));

        // A slow 2000 ms drag moves to the next family without a fling, and frames() advances the
        // clock so the gallery's self-posting scroll can settle.
        Host.swipe(roadmap.findViewById(R.id.coverflowid), -100, 2000);
        Host.frames(1000);
        assertEquals("Alder", Host.text(roadmap, R.id.subCate_txt_title));
        favourite.performClick(); // now the group picker
        PopupWindow picker = Host.popup();
        RadioGroup groups = picker.getContentView().findViewById(R.id.radiogroup_selectfav);
        // The picker lists one radio button for each saved group, so only Work appears here.
        assertEquals(1, groups.getChildCount());
        assertEquals("Work", ((RadioButton) groups.getChildAt(0)).getText().toString());
        groups.getChildAt(0).performClick();
        picker.getContentView().findViewById(R.id.btn_ok).performClick();
        assertEquals(roadmap.getString(R.string.subCat_add_togroup) + " Work group", Host.alertMessage());
        assertTrue(db.isFavorites("alder"));

        // Adding the same family to the same group again is refused with the already-exists
        // message, not added twice.
        favourite.performClick();
        picker = Host.popup();
        groups = picker.getContentView().findViewById(R.id.radiogroup_selectfav);
        groups.getChildAt(0).performClick();
        picker.getContentView().findViewById(R.id.btn_ok).performClick();
        assertEquals(roadmap.getString(R.string.family_allreaddy_exists) + " Work group", Host.alertMessage());

        favourite.performClick();
        // The picker's add-group button opens the name popup again, and a name that is already
        // taken is refused without creating a second group.
        Host.popup().getContentView().findViewById(R.id.btn_addgroup).performClick();
        createGroup("Work");
        assertEquals(roadmap.getString(R.string.group_allreaddy_exists), Host.alertMessage());
        assertEquals(1, db.getAllFavoritesGroup().size());
    }

    @Test
    public void theDetailScreenAddsItsFamilyAndShowsItIsAFavourite() {
        // The detail screen takes its subcategory from this static field, so it must be set before
        // the activity starts.
        Constants.SubCatID = 1201;
        Activity detail = Host.start(SubcategoryDetailActivity.class, new Intent());
        ImageView favourite = detail.findViewById(R.id.subCate_details_btn_favourite);
        assertEquals(R.drawable.fav, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        favourite.performClick();
        createGroup("Work");
        assertEquals(detail.getString(R.string.subCat_add_togroup) + " Work  group", Host.alertMessage());
        assertEquals(R.drawable.fav_active, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        // A new instance also shows the active icon, so the state comes from the database and not
        // from the first instance's view.
        ImageView again = Host.start(SubcategoryDetailActivity.class, new Intent()).findViewById(R.id.subCate_details_btn_favourite);
        assertEquals(R.drawable.fav_active, shadowOf(again.getDrawable()).getCreatedFromResId());
    }

    /**
     * Two families in Work, under two different sections, and one in Home, written straight to the
     * database without going through the UI.
     */
    private void addSamples() {
        db.insertFavoritesByGroup("Yew_HS", "Back Plane Systems", "back_plane_systems", "yew_hs", "Work", 12);
        db.insertFavoritesByGroup("Spruce", "FFC FPC Right Angle", "ffc_fpc_right_angle", "spruce", "Work", 5);
        db.insertFavoritesByGroup("Elm", "FFC FPC Right Angle", "ffc_fpc_right_angle", "elm", "Home", 5);
    }

    @Test
    public void favouritesWindowListsGroupsOpensOneAndItsItemsOpenTheRoadmap() {
        home.findViewById(R.id.home_btn_option).performClick();
        home.findViewById(R.id.home_lnr_favorite).performClick();
        // With no favourites saved, the window shows its empty-state text.
        assertEquals(View.VISIBLE, Host.popup().getContentView().findViewById(R.id.favorite_txt_noFav).getVisibility());

        addSamples();
        home.findViewById(R.id.home_lnr_favorite).performClick();
        PopupWindow window = Host.popup();
        ListView list = window.getContentView().findViewById(R.id.favorite_listvw);
        assertEquals(2, list.getAdapter().getCount());
        // The groups list puts Home at row 0 and Work at row 1.
        View work = row(list, 1);
        assertEquals("Work", Host.text(work, R.id.txt_subcategoryname));
        work.findViewById(R.id.btn_arrow).performClick();
        assertEquals("Work", Host.text(window, R.id.favorite_txt_title));
        ListAdapter sections = list.getAdapter();
        // Work expands to four rows: a section title at 0 and 2, and a family below each, so items
        // 0 and 2 are section names.
        assertEquals(4, sections.getCount());
        assertEquals("Back Plane Systems", sections.getItem(0));
        assertEquals("FFC FPC Right Angle", sections.getItem(2));
        assertEquals("Spruce", Host.text(row(list, 3), R.id.txt_subcategoryname));

        // Picking a family closes the window and starts the roadmap with that family's category
        // id, 5 for Spruce.
        row(list, 3).performClick();
        assertFalse(window.isShowing());
        Intent roadmap = shadowOf(home).getNextStartedActivity();
        assertEquals(SubcategoryActivity.class.getName(), roadmap.getComponent().getClassName());
        assertEquals(5, roadmap.getIntExtra(Constants.KEY_CAT_ID, 0));
        Activity opened = Host.start(SubcategoryActivity.class, roadmap);
        assertEquals("1 of 3", Host.text(opened, R.id.txt_indicator));
        assertEquals("Spruce", Host.text(opened, R.id.subCate_txt_title));

        // from the detail screen the items open the product detail instead
        Activity detail = Host.start(SubcategoryDetailActivity.class, new Intent());
        detail.findViewById(R.id.subCate_details_btn_option).performClick();
        detail.findViewById(R.id.subCate_details_lnr_favorite).performClick();
        ListView groups = Host.popup().getContentView().findViewById(R.id.favorite_listvw);
        // The first click opens Work; the second hits row 1 of that group, its first family, which
        // opens the product detail screen while SubCatID keeps its value of 1201.
        row(groups, 1).performClick();
        row(groups, 1).performClick();
        assertEquals(SubcategoryDetailActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1201, Constants.SubCatID);
    }

    @Test
    public void starPopupEditsDeletesItemsGroupsAndClearsAll() {
        addSamples();
        home.findViewById(R.id.home_btn_star).performClick();
        PopupWindow window = Host.popup();
        ListView list = window.getContentView().findViewById(R.id.List);
        View edit = window.getContentView().findViewById(R.id.popup_btn_edit);
        View clearAll = window.getContentView().findViewById(R.id.popup_btn_clearAll);

        row(list, 1).performClick(); // open "Work"
        // The Work group again shows four rows: two section titles and two families.
        assertEquals(4, list.getAdapter().getCount());
        edit.performClick();
        assertEquals("Done", Host.text(window, R.id.popup_btn_edit));
        View spruce = row(list, 3);
        assertEquals(View.VISIBLE, spruce.findViewById(R.id.btn_delete).getVisibility());
        spruce.findViewById(R.id.btn_delete).performClick();
        confirm();
        assertFalse(db.isFavorites("spruce"));
        // Deleting Spruce also drops its section title because that section is now empty, so four
        // rows become two.
        assertEquals(2, list.getAdapter().getCount());

        clearAll.performClick(); // reads "Favorites" inside a group: back to the groups
        assertEquals("Clear All", Host.text(window, R.id.popup_btn_clearAll));
        assertEquals(2, list.getAdapter().getCount());
        edit.performClick();
        // Back in delete mode on the groups list, row 0 is the Home group.
        row(list, 0).findViewById(R.id.btn_delete).performClick(); // "Home"
        confirm();
        assertEquals(1, db.getAllFavoritesGroup().size());
        assertEquals(1, list.getAdapter().getCount());

        clearAll.performClick();
        confirm();
        // Clear All removes every group, and the window switches to its empty text.
        assertTrue(db.getAllFavoritesGroup().isEmpty());
        assertEquals(View.VISIBLE, window.getContentView().findViewById(R.id.txt_noFav).getVisibility());
    }

    @Test
    public void deletingAllItemsOfTheSecondGroupEndsDeleteModeAndDeletingReportsSuccess() {
        addSamples();
        home.findViewById(R.id.home_btn_star).performClick();
        PopupWindow window = Host.popup();
        ListView list = window.getContentView().findViewById(R.id.List);
        row(list, 1).performClick(); // "Work", after "Home"
        window.getContentView().findViewById(R.id.popup_btn_edit).performClick();
        // Each pass deletes row 1: first Yew_HS from [title, Yew_HS, title, Spruce], then Spruce
        // from the remaining [title, Spruce].
        for (int i = 0; i < 2; i++) {
            row(list, 1).findViewById(R.id.btn_delete).performClick();
            confirm();
        }
        // Emptying the open group leaves delete mode, so the button reads Edit again and one row
        // is left.
        assertEquals("Edit", Host.text(window, R.id.popup_btn_edit));
        assertEquals(1, list.getAdapter().getCount());

        // The delete methods return true only when something was removed, so a second call on the
        // same data returns false.
        assertTrue(db.deleteFavoritesFolder("Home"));
        assertFalse(db.deleteFavoritesFolder("Home"));
        addSamples();
        assertTrue(db.deleteAllGroup());
        assertFalse(db.deleteAllGroup());
    }

    /**
     * Builds the row's view from the adapter with no recycled view, so every call gives a fresh
     * view with its listeners attached.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
