/*
 * One test walks the search screen from the Home menu through to a roadmap. The full list has 71
 * entries, a category header followed by its family rows, and typing in the search box refilters
 * it. Choosing a family finishes search, sets Constants.search and Constants.SearchSubCatId, and
 * starts the roadmap. That roadmap then opens on the chosen family.
 */
package com.cydaRa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvimex.Utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchListsFiltersRestoresAndOpensAFamily() {
        HomeActivity home = Host.home();
        home.findViewById(R.id.home_btn_option).performClick();
        home.findViewById(R.id.home_lnr_search).performClick();
        SearchActivity search = (SearchActivity) Host.follow(home);
        ListView list = search.findViewById(R.id.search_List);
        // The count of 71 is 30 category headers plus 41 family rows.
        assertEquals(30 + 41, list.getAdapter().getCount()); // a header per category, a row per family
        // Headers are plain strings, so getItem(0) returns the name of the first category.
        assertEquals("Automotive Body Electronics", list.getAdapter().getItem(0));
        assertEquals("Ebony", Host.text(list.getAdapter().getView(1, null, list), R.id.txt_subcategoryname_subcategoryrow));

        EditText text = search.findViewById(R.id.search_edt_item);
        text.setText("a");
        int narrowed = list.getAdapter().getCount();
        // The single letter "a" must keep some entries and drop others.
        assertTrue(narrowed > 0 && narrowed < 71);
        text.setText("zzz");
        // A query with no match leaves the list with no adapter at all, not an empty one.
        assertNull(list.getAdapter());
        text.setText("");
        // Clearing the text brings back all 71 entries.
        assertEquals(71, list.getAdapter().getCount());

        text.setText("Alder");
        // "Alder" gives 2 entries: its category header and its single family row.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Back Plane Systems", list.getAdapter().getItem(0));
        list.getAdapter().getView(1, null, list).performClick();
        assertTrue(search.isFinishing());
        Intent roadmap = shadowOf(search).getNextStartedActivity();
        assertEquals(12, roadmap.getIntExtra(Constants.KEY_CAT_ID, 0));
        assertTrue(Constants.search);
        assertEquals(1202, Constants.SearchSubCatId);
        // The intent is started here to check that the roadmap opens on Alder, the second of 3
        // families.
        assertEquals("2 of 3", Host.text(Host.start(SubcategoryActivity.class, roadmap), R.id.txt_indicator));

        // A new search screen is started for the close button, because the first one is already
        // finishing.
        SearchActivity again = Host.start(SearchActivity.class, new Intent());
        again.findViewById(R.id.search_btn_close).performClick();
        assertTrue(again.isFinishing());
    }
}
