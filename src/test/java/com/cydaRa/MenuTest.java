/*
 * These Robolectric tests drive the app's screens from a fresh Home screen, which setUp builds
 * before each test. checkMenu is the routine shared by the Home, Transport, roadmap and
 * roadmap-detail screens: it opens and closes the option menu, then opens and closes the
 * legal-info popup. Other tests follow menu entries to search, contact and favourites, load the
 * web-backed screens online and offline, read analytics messages back from the log, and fill the
 * attributes popup. Static Constants fields are assigned before some screens start, and the values
 * stay set for the rest of the same test.
 */
package com.cydaRa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorvimex.Application.PopupWindows;
import com.dorvimex.Utils.Constants;
import com.dorvimex.bean.AttributesValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/** Option menu, legal info, web screens, analytics and the attributes popup. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private HomeActivity home;

    @Before
    public void setUp() {
        // Each test gets its own Home instance, so clicks made in one test leave no open menu or
        // popup for the next.
        home = Host.home();
    }

    /** Opens and closes the menu of a screen and shows its legal info. */
    private void checkMenu(Activity screen, int option, int menu, int legal) {
        // The first click on the option button must show the menu, and a second click on the same
        // button must hide it.
        screen.findViewById(option).performClick();
        assertTrue(screen.findViewById(menu).isShown());
        screen.findViewById(option).performClick();
        // GONE is checked only after Host.idle(500), so a close that completes some time after the
        // click still passes.
        Host.idle(500);
        assertEquals(View.GONE, screen.findViewById(menu).getVisibility());

        // The menu is opened again because the legal entry sits inside it, and it was just closed.
        screen.findViewById(option).performClick();
        screen.findViewById(legal).performClick();
        PopupWindow popup = Host.popup();
        assertTrue(popup.isShowing());
        assertEquals("Legal Information", Host.text(popup, R.id.legal_txt_title));
        assertTrue(Host.text(popup, R.id.legal_txt_description).startsWith("Legal information"));
        // Pressing the popup's own close button must dismiss it.
        popup.getContentView().findViewById(R.id.legal_btn_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void optionMenuOpensClosesAndShowsLegalInfoOnEveryScreen() {
        checkMenu(home, R.id.home_btn_option, R.id.home_lnr_option, R.id.home_lnr_legalInfo);

        // The chained assignment sets both fields to 19 before the Transport screen starts.
        Constants.ParentCatID = Constants.TransCatID = 19;
        checkMenu(Host.start(TransportMainActivity.class, new Intent()),
                R.id.trasport_btn_option, R.id.trasport_lnr_option, R.id.trasport_lnr_legalInfo);

        Constants.CatFolderName = "back_plane_systems";
        Constants.CatName = "Back Plane Systems";
        // Category 12 is started with the same folder and name that RoadmapTest uses for Back
        // Plane Systems.
        Activity roadmap = Host.start(SubcategoryActivity.class, new Intent().putExtra(Constants.KEY_CAT_ID, 12));
        checkMenu(roadmap, R.id.subCate_btn_option, R.id.subCate_lnr_option, R.id.subCate_lnr_legalInfo);

        checkMenu(Host.start(SubcategoryDetailActivity.class, new Intent()),
                R.id.subCate_details_btn_option, R.id.subCate_details_lnr_option, R.id.subCate_details_lnr_legalInfo);
    }

    @Test
    public void menuEntriesOpenSearchContactAndFavourites() {
        home.findViewById(R.id.home_btn_option).performClick();
        home.findViewById(R.id.home_lnr_search).performClick();
        // getNextStartedActivity removes each intent as it reads it, so each assertion sees only
        // the intent from the click just before it.
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.home_lnr_contact).performClick();
        assertEquals(ContactActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Favourites opens a popup rather than an activity, so its title is read from
        // Host.popup().
        home.findViewById(R.id.home_lnr_favorite).performClick();
        assertEquals("Favorite Group", Host.text(Host.popup(), R.id.favorite_txt_title));
    }

    @Test
    public void contactLoadsItsPageAndItsButtonsWork() {
        // The file button on Home leads to the contact screen, and its WebView must have loaded
        // Constants.ContactUrl.
        home.findViewById(R.id.home_btn_file).performClick();
        Activity contact = Host.follow(home);
        WebView web = contact.findViewById(R.id.weblink);
        assertEquals(Constants.ContactUrl, shadowOf(web).getLastLoadedUrl());

        contact.findViewById(R.id.cnt_btn_auction).performClick();
        assertTrue(Host.popup().isShowing());
        // The home button must both start HomeActivity and finish the contact screen.
        contact.findViewById(R.id.cnt_btn_home).performClick();
        Intent toHome = shadowOf(contact).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        assertTrue(contact.isFinishing());
        // A second contact screen is opened for the back button, because the first one is already
        // finishing.
        home.findViewById(R.id.home_btn_file).performClick();
        Activity again = Host.follow(home);
        again.findViewById(R.id.cnt_btn_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void webScreensLoadTheAddressTheyAreGivenAndOfflineShowTheAlert() {
        Activity product = Host.start(ProductDetails_Activity.class, new Intent()
                .putExtra(Constants.KEY_PRODUCT_NAME, "Yew_HS").putExtra(Constants.KEY_PRODUCT_URL, "https://www.example.com/p"));
        assertEquals("https://www.example.com/p", shadowOf((WebView) product.findViewById(R.id.weblink)).getLastLoadedUrl());
        // The expected title "Yew" differs from the extra "Yew_HS", so the screen derives its
        // title instead of copying the extra.
        assertEquals("Yew", Host.text(product, R.id.weblink_txt_title));
        Activity parts = Host.start(FindPartActivity.class, new Intent().putExtra("Link", "https://www.example.com/f"));
        assertEquals("https://www.example.com/f", shadowOf((WebView) parts.findViewById(R.id.weblink)).getLastLoadedUrl());

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity service report that no network is
        // connected.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity offline = Host.start(ContactActivity.class, new Intent());
        // Offline, the contact page loads no URL at all and shows an alert with the
        // InternetConnection string.
        assertNull(shadowOf((WebView) offline.findViewById(R.id.weblink)).getLastLoadedUrl());
        assertEquals(offline.getString(R.string.InternetConnection), Host.alertMessage());
    }

    @Test
    public void analyticsHearScreensAndEvents() {
        home.findViewById(R.id.home_btn_option).performClick();
        home.findViewById(R.id.home_lnr_legalInfo).performClick();
        String firebase = logs("FirebaseAnalytics");
        // Each assertion passes the joined log as its message, so a failure prints everything that
        // was logged under the tag.
        assertTrue(firebase, firebase.contains("collection enabled: true"));
        assertTrue(firebase, firebase.contains("screen Dashboard (HomeActivity)"));
        assertTrue(firebase, firebase.contains("event Android_Handset_UI_Action_Event full_text=Legal Info Button"));
        String quantcast = logs("QuantcastClient");
        assertTrue(quantcast, quantcast.contains("session start HomeActivity"));
        // Quantcast must have logged both a session start for Home and the legal-info event from
        // the menu click.
        assertTrue(quantcast, quantcast.contains("event Dashboard Legal Info Event"));
    }

    @Test
    public void attributesPopupListsItsRows() {
        ArrayList<AttributesValue> rows = new ArrayList<>();
        for (String name : new String[]{"Pitch :", "Circuits :"}) {
            AttributesValue row = new AttributesValue();
            row.setAttibutesDisplayName(name);
            row.setAttibuteValue("2");
            rows.add(row);
        }
        // The two rows are "Pitch :" and "Circuits :", each with the value "2". The list adapter
        // must report 2 rows, and row 1 shows "Circuits :".
        new PopupWindows().PopUp_Attributes_Screen(home, rows);
        ListView list = Host.popup().getContentView().findViewById(R.id.att_listV);
        assertEquals(2, list.getAdapter().getCount());
        // Passing null as the convert view makes the adapter build a new row instead of recycling
        // one.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Circuits :", Host.text(second, android.R.id.text1));
    }

    /**
     * Joins every message logged under the tag, one per line; if nothing was logged, it returns an
     * empty string.
     */
    private static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }
}
