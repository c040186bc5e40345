/*
 * Robolectric tests of the product family detail screen and of the PDF and video screens it leads
 * to. Before each test, stubs/content is zipped to the zip location and unpacked with UnzipUtil,
 * as a download would leave it, and the category folder is set. Each test then picks a family
 * through Constants.SubCatID and starts SubcategoryDetailActivity. The tests expect family 1201 to
 * have the fullest data, 1202 less, and 1203 no features and no literature, and they check how
 * each screen handles each case.
 */
package com.cydaRa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorvimex.Unzip.UnzipUtil;
import com.dorvimex.Utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubs.ContentServer;

/** Product detail, PDF screen and video screen. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void setUp() throws Exception {
        Host.home();
        // the content as the download leaves it
        Files.write(new File(Constants.StorezipFileLocation).toPath(), ContentServer.zip(new File("stubs/content").toPath()));
        new UnzipUtil(Constants.StorezipFileLocation, Constants.unzipLocation).unzip();
        // Constants fields are static, so each test sets them again before a screen starts.
        Constants.CatFolderName = "back_plane_systems";
    }

    private static SubcategoryDetailActivity detail(int family) {
        Constants.SubCatID = family;
        // The intent is empty: the screen takes the family from Constants.SubCatID, set just
        // before it starts.
        return Host.start(SubcategoryDetailActivity.class, new Intent());
    }

    @Test
    public void detailShowsNameDescriptionAndProductImagesThatPage() {
        SubcategoryDetailActivity detail = detail(1201);
        // The family's display name both heads the screen and titles the body.
        assertEquals("Yew", Host.text(detail, R.id.subCate_details_txt_header));
        assertEquals("Yew", Host.text(detail, R.id.subCate_details_txt_title));
        assertTrue(Host.text(detail, R.id.subCate_details_txt_des).startsWith("The Yew family of back plane systems"));
        ViewPager pager = detail.findViewById(R.id.pager);
        // Family 1201 has two product images. The indicator shows the page number (index plus one)
        // of the count and follows paging.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1 of 2", Host.text(detail, R.id.txt_indicator));
        pager.setCurrentItem(1);
        assertEquals("2 of 2", Host.text(detail, R.id.txt_indicator));

        // The bottom bar stays hidden until More opens the sliding drawer. Idling 1000 ms lets the
        // drawer finish opening, after which the button shows its black background.
        assertEquals(View.GONE, detail.findViewById(R.id.subCate_details_lin_bottom).getVisibility());
        detail.findViewById(R.id.subCate_details_btn_more).performClick();
        Host.idle(1000);
        assertTrue(((SlidingDrawer) detail.findViewById(R.id.SlidingDrawer)).isOpened());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.subCate_details_lin_bottom).getVisibility());
        assertEquals(R.drawable.more_bg_black,
                shadowOf(detail.findViewById(R.id.subCate_details_btn_more).getBackground()).getCreatedFromResId());

        // The search button opens a popup with the description, titled Yew_HS rather than the
        // display name.
        detail.findViewById(R.id.subCate_details_btn_search).performClick();
        PopupWindow description = Host.popup();
        assertEquals("Yew_HS", Host.text(description, R.id.legal_txt_title));
        assertTrue(Host.text(description, R.id.legal_txt_description).startsWith("The Yew family"));
    }

    @Test
    public void featuresAndBenefitsWithImageWithoutAndNone() {
        SubcategoryDetailActivity detail = detail(1201);
        detail.findViewById(R.id.subCate_details_btn_feature).performClick();
        View popup = Host.popup().getContentView();
        LinearLayout rows = popup.findViewById(R.id.llFeatureBenefit);
        // Feature rows alternate white and light grey backgrounds, starting with white.
        assertEquals(3, rows.getChildCount());
        assertEquals(0xFFFFFFFF, background(rows.getChildAt(0)));
        assertEquals(0xFFEFEFEF, background(rows.getChildAt(1)));
        // Whitespace around the feature text is not part of the check.
        assertEquals("Low profile", Host.text(rows.getChildAt(0), R.id.feature).trim());
        assertTrue(Host.text(rows.getChildAt(0), R.id.benefit).contains("Saves board space"));
        // 1201 has a benefits image, so it is shown. 1202 has two rows and no image, so the image
        // view is gone. 1203 has no features and gets an alert instead of a popup.
        ImageView image = popup.findViewById(R.id.featureBenefits_BenefitsImgV_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());

        detail = detail(1202);
        detail.findViewById(R.id.subCate_details_btn_feature).performClick();
        popup = Host.popup().getContentView();
        assertEquals(2, ((LinearLayout) popup.findViewById(R.id.llFeatureBenefit)).getChildCount());
        assertEquals(View.GONE, popup.findViewById(R.id.featureBenefits_BenefitsImgV_image).getVisibility());

        detail = detail(1203);
        detail.findViewById(R.id.subCate_details_btn_feature).performClick();
        assertEquals(detail.getString(R.string.features_AlertMsg), Host.alertMessage());
    }

    @Test
    public void literatureListsTheDocumentsAndOpensThePdfScreen() {
        SubcategoryDetailActivity detail = detail(1201);
        detail.findViewById(R.id.subCate_details_btn_literature).performClick();
        ListView list = Host.popup().getContentView().findViewById(R.id.literature_listV);
        // Each literature row shows the document type with "(PDF)" as its title and the document
        // name as its description. Tapping a row starts Pdf_Activity with that name and address.
        assertEquals(2, list.getAdapter().getCount());
        View datasheet = list.getAdapter().getView(1, null, list);
        assertEquals("Brochure (PDF)", Host.text(list.getAdapter().getView(0, null, list), R.id.literatureRow_txt_title));
        assertEquals("Datasheet (PDF)", Host.text(datasheet, R.id.literatureRow_txt_title));
        assertEquals("Yew Datasheet", Host.text(datasheet, R.id.literatureRow_txt_desc));
        datasheet.performClick();
        Intent pdf = shadowOf(detail).getNextStartedActivity();
        assertEquals("Yew Datasheet", pdf.getStringExtra("PdfName"));
        assertEquals("https://www.example.com/pdf/yew_hs-datasheet.pdf", pdf.getStringExtra("PdfUrl"));

        // The PDF screen is started with the same intent. Its WebView loads the document through
        // the Google Docs viewer, with the address URL-encoded as the url parameter.
        Pdf_Activity screen = Host.start(Pdf_Activity.class, pdf);
        assertEquals("Yew Datasheet", Host.text(screen, R.id.pdf_txt_title));
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Fwww.example.com%2Fpdf%2Fyew_hs-datasheet.pdf",
                shadowOf((WebView) screen.findViewById(R.id.webvwPdf)).getLastLoadedUrl());
        // Home starts HomeActivity and finishes the PDF screen; Back, on a fresh screen, finishes
        // it too.
        screen.findViewById(R.id.pdf_btn_home).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        Pdf_Activity back = Host.start(Pdf_Activity.class, pdf);
        back.findViewById(R.id.pdf_btn_back).performClick();
        assertTrue(back.isFinishing());

        detail = detail(1202);
        detail.findViewById(R.id.subCate_details_btn_literature).performClick();
        list = Host.popup().getContentView().findViewById(R.id.literature_listV);
        assertEquals(1, list.getAdapter().getCount());
        // 1202 lists one document, and for 1203 the whole literature section is hidden.
        assertEquals(View.GONE, detail(1203).findViewById(R.id.subCate_details_lnr_literature).getVisibility());

        // fewer file names than documents: all are listed, and Close closes
        SQLiteDatabase db = Host.database();
        // PDFName of family 1201 in SubCategories is set to a single file name, and the database
        // is closed before the screen is started again.
        ContentValues names = new ContentValues();
        names.put("PDFName", "yew_hs-brochure.pdf");
        db.update("SubCategories", names, "SubCategory_Id = ?", new String[]{"1201"});
        db.close();
        detail = detail(1201);
        detail.findViewById(R.id.subCate_details_btn_literature).performClick();
        PopupWindow popup = Host.popup();
        assertEquals(2, ((ListView) popup.getContentView().findViewById(R.id.literature_listV)).getAdapter().getCount());
        popup.getContentView().findViewById(R.id.literature_btn_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void videoOpensThePlayerOrSaysItIsMissingAndTheVideoScreenCues() {
        SubcategoryDetailActivity detail = detail(1201);
        // With no app answering the player intent, the video button shows a dialog whose message
        // says the player is missing.
        detail.findViewById(R.id.subCate_details_btn_video).performClick();
        Dialog missing = ShadowDialog.getLatestDialog();
        assertTrue(missing.isShowing());
        assertTrue(((TextView) missing.findViewById(android.R.id.message)).getText().toString().contains("missing"));

        // Registering an activity for the player's START intent in the shadow package manager
        // makes the player count as installed.
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "com.google.android.youtube";
        player.activityInfo.name = "StandalonePlayerActivity";
        Intent match = new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START").setPackage("com.google.android.youtube");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(match, player);
        detail.findViewById(R.id.subCate_details_btn_video).performClick();
        // 1201 has one video, passed as video_id, and 1202 has a playlist, passed as playlist_id;
        // both are started for a result.
        assertEquals("yew_hs01", shadowOf(detail).getNextStartedActivityForResult().intent.getStringExtra("video_id"));
        SubcategoryDetailActivity playlist = detail(1202);
        playlist.findViewById(R.id.subCate_details_btn_video).performClick();
        assertEquals("PLalder01", shadowOf(playlist).getNextStartedActivityForResult().intent.getStringExtra("playlist_id"));
    }

    @Test
    public void emailSendsDescriptionLinksAndTwoImagesOrSaysOffline() throws Exception {
        SubcategoryDetailActivity detail = detail(1201);
        detail.findViewById(R.id.subCate_details_btn_email).performClick();
        Intent chooser = null;
        // The chooser does not start at once, so the test polls up to 100 times, 20 ms apart
        // (about 2 s), idling the main looper each time.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(20);
            Host.idle(0);
            chooser = shadowOf(detail).getNextStartedActivity();
        }
        // The chooser carries the mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // No recipient is filled in: the address list holds a single empty string.
        assertArrayEquals(new String[]{""}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Yew", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body holds the description, the family's product page link and the literature names,
        // and two images are attached as streams.
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.startsWith("The Yew family"));
        assertTrue(body, body.contains("https://www.example.com/products/yew_hs"));
        assertTrue(body, body.contains("Yew Datasheet"));
        ArrayList<Uri> images = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());

        // With no active network, the email button shows the no-connection alert instead of a
        // chooser.
        ConnectivityManager connectivity = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        detail.findViewById(R.id.subCate_details_btn_email).performClick();
        assertEquals(detail.getString(R.string.InternetConnection), Host.alertMessage());
    }

    @Test
    public void videoScreenCuesItsVideo() {
        // The video screen takes its video id from the VideoName extra. The test expects the
        // player view's first child to be a text view showing that id.
        Activity video = Host.start(Videos_Activity.class, new Intent().putExtra("VideoName", "yew_hs01"));
        View player = video.findViewById(R.id.youtube_view);
        assertEquals("yew_hs01", ((TextView) ((android.view.ViewGroup) player).getChildAt(0)).getText().toString());
        // Back finishes the video screen.
        video.findViewById(R.id.video_btn_back).performClick();
        assertTrue(video.isFinishing());
    }

    /**
     * Returns the color of a row's background, which must be a ColorDrawable or the cast fails.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
