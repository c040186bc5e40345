/*
 * Shows the detail screen for one product family, loaded from the database by Constants.SubCatID,
 * with a swipeable image gallery, a bottom bar (features and benefits, find parts, literature,
 * video), a drop-down option menu, favourite groups and a share-by-email action. onCreate runs
 * initialize_Controls, GetSubCategoryDetails, Pager_Controls and CheckFavorite in that order,
 * because each later step reads the views bound first and the SubCatDetails record loaded second.
 * Every click goes through SubcatDetailClickListener, which dispatches on the view id. The
 * handlers share SubCatDetails, the popupWindow field used by both content popups, and the
 * literature flag that onPause reads before it resets the bottom-bar highlight.
 */
package com.cydaRa;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.dorvimex.Application.CommonUtility;
import com.dorvimex.Application.FavoritePopUpWindow;
import com.dorvimex.Application.PopupWindows;
import com.dorvimex.Utils.Constants;
import com.dorvimex.Utils.FontStyle;
import com.dorvimex.Utils.Utils;
import com.dorvimex.adapter.ViewPagerAdapter;
import com.dorvimex.bean.Favourite;
import com.dorvimex.bean.Literature;
import com.dorvimex.bean.SubCategoryDetails;
import com.dorvimex.db.DatabaseHelper;
import com.dorvimex.error.report.AndroidLog;
import com.dorvimex.viewpagerindicator.FixedSpeedScroller;
import com.quantcast.measurement.service.QuantcastClient;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SubcategoryDetailActivity extends CommonUtility {

    /**
     * Gallery pager for the product images; it is bound and given its adapter only in
     * Pager_Controls.
     */
    ViewPager mPager = null;
    TextView txt_header, txt_title, txt_Indicator, txt_description, txt_search, txt_contact, txt_fav, txt_legalInfo;
    LinearLayout subCate_details_lnr_favorite, subCate_details_lnr_contact,
            subCate_details_lnr_legalInfo, subCate_details_lnr_search, lin_bottom, lin_feature, lin_findPart, lin_literature,
            lin_video;
    private SlidingDrawer slidingDrawer;
    private Animation animation;
    /**
     * popUp holds the favourite-group chooser and popupCreate the group-name entry. popupWindow
     * holds whichever of the literature or features popups opened last, and the list rows and
     * close buttons dismiss through it.
     */
    private PopupWindow popUp, popupCreate, popupWindow;
    private LayoutInflater linf;
    private Button btn_feature, btn_findPart, btn_literature, btn_video;
    private TextView txt_feature, txt_findPart, txt_literature, txt_video;
    private LinearLayout subCate_details_lnr_option, subCate_lnr_option_top;
    /**
     * True while the option menu is expanded; the option click sets it and
     * OptionMenu_Animation_hide clears it, so the next option click opens the menu again.
     */
    private boolean lnr_option = false;
    private ViewPagerAdapter mAdapter;
    /**
     * Bitmaps handed to the gallery adapter; Pager_Controls replaces the list with what
     * GetImagesSDCard returns for the product folder.
     */
    private ArrayList<Bitmap> arr_img = new ArrayList<Bitmap>();
    private RadioGroup radgroupSel;
    private Button subCate_details_btn_more;
    private ImageView subCate_details_btn_favourite;
    /**
     * Starts as an empty record and is replaced in GetSubCategoryDetails; every click handler,
     * popup and the email task read it, so none of them may run before onCreate finishes.
     */
    private SubCategoryDetails SubCatDetails = new SubCategoryDetails();
    /**
     * A separate CommonUtility instance, used only for its image loading, image path and email
     * helpers rather than for activity behaviour.
     */
    private CommonUtility application = new CommonUtility();
    private DatabaseHelper databaseHelper;
    RadioButton rad = null;
    /**
     * Set true only when the literature popup opens and false by the other bottom-bar actions;
     * while it is true, onPause leaves the bottom-bar highlight in place.
     */
    private boolean literature = false;
    /**
     * Favourites list popup opened from the option menu's favourite row.
     */
    private FavoritePopUpWindow favoriteWindow;


    /**
     * Request code for the standalone player; onActivityResult inspects results only for this
     * code.
     */
    private static final int REQ_START_STANDALONE_PLAYER = 1;
    /**
     * Request code handed to the service-missing error dialog when no activity can play the video
     * intent.
     */
    private static final int REQ_RESOLVE_SERVICE_MISSING = 2;

    // Youtube Key
    static String VIDEO_ID = "";
    /**
     * Passed as the developer key to both player intent builders. VIDEO_ID above is static, so the
     * id parsed by the last video click is shared by every instance of this activity.
     */
    static String YT_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Container that row() appends feature/benefit rows to; it is rebound and emptied each time
     * the features popup opens.
     */
    private LinearLayout llFeatureBenefit;
    /**
     * Background toggle for feature rows: row() paints white when false and grey when true,
     * flipping it after each row.
     */
    private boolean color_row = false;


    /**
     * Leaving the screen clears the bottom-bar selection unless the literature popup set the flag,
     * and collapses the option menu if it is showing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!literature) {
            SetBottombar_Style(0);
        }
        OptionMenu_Animation_hide();
    }

    /**
     * The order of the steps matters: views must be bound before the record is written into them,
     * and the pager and favourite icon both need the record's product folder name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_subcategory_detail);
        // One helper serves every query here: the record load, favourite checks, group lookups and
        // inserts.
        databaseHelper = new DatabaseHelper(SubcategoryDetailActivity.this);
        favoriteWindow = new FavoritePopUpWindow(this);
        initialize_Controls();
        GetSubCategoryDetails();
        Pager_Controls();
        CheckFavorite();
    }

    /**
     * Opens an analytics session for this screen and logs a screen-view event; onStop closes the
     * session.
     */
    @Override
    public void onStart() {
        super.onStart();
        QuantcastClient.activityStart(this, Constants.QUANTCAST_APIKEY, getString(R.string.strHandset), null);
        QuantcastClient.logEvent(getString(R.string.strProductDetailScreen));
    }

    @Override
    public void onStop() {
        super.onStop();

        QuantcastClient.activityStop();
    }


    /**
     * The favourite icon is active when the product folder name is already stored under any
     * favourite group, and plain otherwise.
     */
    private void CheckFavorite() {
        if (databaseHelper.isFavorites(SubCatDetails.getProductFolderName())) {
            subCate_details_btn_favourite.setImageResource(R.drawable.fav_active);
        } else {
            subCate_details_btn_favourite.setImageResource(R.drawable.fav);
        }
    }

    /**
     * Loads the record for Constants.SubCatID, fills the header, title and description, and hides
     * the literature and video entries when their links are missing.
     */
    private void GetSubCategoryDetails() {
        SubCatDetails = databaseHelper.getSubcategoryDetailsById(Constants.SubCatID);
        String label = "";
        // The display label is the text before the first underscore, so "Valve_Series" shows as
        // "Valve"; a name without an underscore is shown whole.
        if (SubCatDetails.getProductFamilyName().contains("_")) {
            label = SubCatDetails.getProductFamilyName().split("_")[0];
        } else {
            label = SubCatDetails.getProductFamilyName();
        }
        txt_header.setText(label);
        txt_title.setText(label);
        txt_description.setText(SubCatDetails.getDescription());

        String pdf_blink = SubCatDetails.getPDFBrochurelink();
        String video = SubCatDetails.getVideoLink();

        // A missing or empty brochure link removes the literature entry and both separators beside
        // it.
        if (pdf_blink != null && pdf_blink.length() > 0) {
            findViewById(R.id.imgV_sep3).setVisibility(View.VISIBLE);
        } else {
            lin_literature.setVisibility(View.GONE);
            findViewById(R.id.imgV_sep2).setVisibility(View.GONE);
            findViewById(R.id.imgV_sep3).setVisibility(View.GONE);
        }

        // This block runs after the brochure block, so it has the final say over imgV_sep3: with a
        // brochure but no video link, the separator ends up hidden.
        if (video != null && video.length() > 0) {
            findViewById(R.id.imgV_sep3).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.imgV_sep3).setVisibility(View.GONE);
            lin_video.setVisibility(View.GONE);
        }
    }


    /**
     * Binds every view field and sets its typeface, collapses the option menu and wires the drawer
     * listeners; this must run before any other method touches these fields.
     */
    public void initialize_Controls() {

        txt_header = (TextView) findViewById(R.id.subCate_details_txt_header);
        txt_header.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, SubcategoryDetailActivity.this));

        txt_title = (TextView) findViewById(R.id.subCate_details_txt_title);
        txt_title.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, SubcategoryDetailActivity.this));


        subCate_details_btn_favourite = (ImageView) findViewById(R.id.subCate_details_btn_favourite);

        subCate_lnr_option_top = (LinearLayout) findViewById(R.id.subCate_lnr_option_top);
        subCate_details_lnr_option = (LinearLayout) findViewById(R.id.subCate_details_lnr_option);

        subCate_details_lnr_search = (LinearLayout) findViewById(R.id.subCate_details_lnr_search);
        subCate_details_lnr_contact = (LinearLayout) findViewById(R.id.subCate_details_lnr_contact);
        subCate_details_lnr_favorite = (LinearLayout) findViewById(R.id.subCate_details_lnr_favorite);
        subCate_details_lnr_legalInfo = (LinearLayout) findViewById(R.id.subCate_details_lnr_legalInfo);

        // The option menu starts collapsed, matching lnr_option's initial false, so the first
        // option click expands it.
        subCate_details_lnr_option.setVisibility(View.GONE);
        subCate_details_lnr_search.setVisibility(View.GONE);
        subCate_details_lnr_contact.setVisibility(View.GONE);
        subCate_details_lnr_favorite.setVisibility(View.GONE);
        subCate_details_lnr_legalInfo.setVisibility(View.GONE);

        txt_search = (TextView) findViewById(R.id.subCate_details_txt_search);
        txt_contact = (TextView) findViewById(R.id.subCate_details_txt_contact);
        txt_fav = (TextView) findViewById(R.id.subCate_details_txt_favorite);
        txt_legalInfo = (TextView) findViewById(R.id.subCate_details_txt_legalInfo);

        txt_search.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, SubcategoryDetailActivity.this));
        txt_contact.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, SubcategoryDetailActivity.this));
        txt_fav.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, SubcategoryDetailActivity.this));
        txt_legalInfo.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, SubcategoryDetailActivity.this));

        txt_description = (TextView) findViewById(R.id.subCate_details_txt_des);
        txt_description.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, SubcategoryDetailActivity.this));

        txt_Indicator = (TextView) findViewById(R.id.txt_indicator);
        lin_bottom = (LinearLayout) findViewById(R.id.subCate_details_lin_bottom);
        lin_feature = (LinearLayout) findViewById(R.id.subCate_details_lnr_feature);
        lin_findPart = (LinearLayout) findViewById(R.id.subCate_details_lnr_findPart);
        lin_literature = (LinearLayout) findViewById(R.id.subCate_details_lnr_literature);
        lin_video = (LinearLayout) findViewById(R.id.subCate_details_lnr_video);
        btn_feature = (Button) findViewById(R.id.subCate_details_btn_feature);
        btn_findPart = (Button) findViewById(R.id.subCate_details_btn_findPart);
        btn_literature = (Button) findViewById(R.id.subCate_details_btn_literature);
        btn_video = (Button) findViewById(R.id.subCate_details_btn_video);


        txt_feature = (TextView) findViewById(R.id.subCate_details_txt_feature);
        txt_findPart = (TextView) findViewById(R.id.subCate_details_txt_findPart);
        txt_literature = (TextView) findViewById(R.id.subCate_details_txt_literature);
        txt_video = (TextView) findViewById(R.id.subCate_details_txt_video);


        linf = LayoutInflater.from(SubcategoryDetailActivity.this);

        subCate_details_btn_more = (Button) findViewById(R.id.subCate_details_btn_more);

        // When the drawer opens, the "more" button switches to the black background with red text;
        // closing it restores the normal background with white text.
        slidingDrawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer);
        slidingDrawer
                .setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
                    @Override
                    public void onDrawerOpened() {
                        subCate_details_btn_more.setBackgroundResource(R.drawable.more_bg_black);
                        subCate_details_btn_more.setTextColor(Color.parseColor("#FF0000"));
                    }
                });

        slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                subCate_details_btn_more.setBackgroundResource(R.drawable.more_bg);
                subCate_details_btn_more.setTextColor(Color.parseColor("#FFFFFF"));

            }
        });
        // The four bottom-bar labels start in the regular face; SetBottombar_Style switches a
        // label to bold when its action is selected.
        txt_feature.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, SubcategoryDetailActivity.this));
        txt_findPart.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, SubcategoryDetailActivity.this));
        txt_literature.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, SubcategoryDetailActivity.this));
        txt_video.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, SubcategoryDetailActivity.this));
    }

    /**
     * Builds the gallery from images stored for this product, keeps the "n of total" indicator in
     * step with the page, and forces a fixed-speed page scroll.
     */
    private void Pager_Controls() {
        // The folder is Constants.dir_ProductImages formatted with the category folder and the
        // trimmed product folder name.
        String strFolderPath = String.format(Constants.dir_ProductImages, Constants.CatFolderName, SubCatDetails.getProductFolderName().trim());
        AndroidLog.e("Images dir==", strFolderPath);

        arr_img.clear();

        arr_img = application.GetImagesSDCard(strFolderPath);

        mAdapter = new ViewPagerAdapter(SubcategoryDetailActivity.this,
                arr_img);
        mPager = (ViewPager) findViewById(R.id.pager);
        // Views are cleared before the new adapter is set, so the pager starts empty and shows
        // page one.
        mPager.removeAllViews();
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(0);
        mPager.setHorizontalFadingEdgeEnabled(true);
        mPager.setFadingEdgeLength(0);

        // With no images the indicator is left with its layout text; otherwise it starts at "1 of
        // N".
        if (mAdapter.getCount() > 0)
            txt_Indicator.setText("1 of " + mAdapter.getCount());

        // Only page selection matters: position 2 in a five-image gallery shows "3 of 5".
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                txt_Indicator.setText((position + 1) + " of " + mAdapter.getCount());
            }
        });

        // Uses reflection to set ViewPager's private mScroller field to a FixedSpeedScroller with
        // an accelerating interpolator. If the field lookup or the assignment throws, the
        // exception is printed and the pager keeps its default scroller.
        try {
            // Swap in a scroller with a fixed paging speed
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            Interpolator sInterpolator = new AccelerateInterpolator();
            FixedSpeedScroller scroller = new FixedSpeedScroller(
                    mPager.getContext(), sInterpolator);

            mScroller.set(mPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dispatches each click by view id. Most branches log an analytics event named from the screen
     * string plus an event string, collapse the option menu, and set the bottom-bar highlight
     * before acting.
     */
    public void SubcatDetailClickListener(View v) {
        if (v.getId() == R.id.subCate_details_btn_back) {
            QuantcastClient.logEvent(getString(R.string.strProductDetailScreen) + " " + getString(R.string.strBackEvent));
            finish();
        } else if (v.getId() == R.id.subCate_details_btn_favourite) {
            // With at least one saved group, the user picks a group; with none (a null or empty
            // list), the user goes straight to naming a new group.
            ArrayList<Favourite> list_favgrp = databaseHelper.getAllFavoritesGroup();
            if (list_favgrp != null && list_favgrp.size() > 0)
                Create_FavoritesSubCategory(list_favgrp);
            else
                CreateGroupName();

            QuantcastClient.logEvent(getString(R.string.strProductDetailScreen) + " " + getString(R.string.strFavoriteEvent));
        } else if (v.getId() == R.id.subCate_details_btn_home) {
            QuantcastClient.logEvent(getString(R.string.strProductDetailScreen) + " " + getString(R.string.strHomeEvent));

            // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and removes the screens
            // above it, and finish() then drops this one too.
            Intent Home = new Intent(SubcategoryDetailActivity.this, HomeActivity.class);
            Home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(Home);
            finish();
        } else if (v.getId() == R.id.subCate_details_btn_option
                || v.getId() == R.id.subCate_lnr_option_top) {
            // The first click expands the menu, tints the top strip red and slides the rows down;
            // the next click hides it again through OptionMenu_Animation_hide.
            if (lnr_option == false) {
                subCate_lnr_option_top.setBackgroundColor(Color
                        .parseColor("#cf262a"));

                subCate_details_lnr_option.setVisibility(View.VISIBLE);
                subCate_details_lnr_search.setVisibility(View.VISIBLE);
                subCate_details_lnr_contact.setVisibility(View.VISIBLE);
                subCate_details_lnr_favorite.setVisibility(View.VISIBLE);
                subCate_details_lnr_legalInfo.setVisibility(View.VISIBLE);

                lnr_option = true;
                animation = AnimationUtils.loadAnimation(SubcategoryDetailActivity.this, R.anim.slide_down_scale);
                subCate_details_lnr_option.startAnimation(animation);
            } else {
                OptionMenu_Animation_hide();
            }
        } else if (v.getId() == R.id.subCate_details_lnr_search) {
            QuantcastClient.logEvent(getString(R.string.strProductDetailScreen) + " " + getString(R.string.strSearchEvent));

            Intent intent = new Intent(SubcategoryDetailActivity.this,
                    SearchActivity.class);
            startActivity(intent);
            OptionMenu_Animation_hide();
        } else if (v.getId() == R.id.subCate_details_lnr_favorite) {
            QuantcastClient.logEvent(getString(R.string.strProductDetailScreen) + " " + getString(R.string.strFavoriteEvent));

            OptionMenu_Animation_hide();
            // Both flags are cleared before the favourites popup opens; the popup reads them from
            // Constants.
            Constants.favorite = false;
            Constants.SubCategory = false;
            favoriteWindow.PopUp_Favorite_Screen(SubcategoryDetailActivity.this);

        } else if (v.getId() == R.id.subCate_details_lnr_contact) {
            QuantcastClient.logEvent(getString(R.string.strProductDetailScreen) + " " + getString(R.string.strContactEvent));

            OptionMenu_Animation_hide();
            Intent contact = new Intent(SubcategoryDetailActivity.this, ContactActivity.class);
            startActivity(contact);
        } else if (v.getId() == R.id.subCate_details_lnr_legalInfo) {
            QuantcastClient.logEvent(getString(R.string.strProductDetailScreen) + " " + getString(R.string.strLegalEvent));

            OptionMenu_Animation_hide();
            PopupWindows popUp = new PopupWindows();
            popUp.PopUp_LegalInfo_Screen(SubcategoryDetailActivity.this);

        } else if (v.getId() == R.id.subCate_details_btn_search) {
            QuantcastClient.logEvent(getString(R.string.strProductDetailScreen) + " " + getString(R.string.strSubDescriptionEvent));

            OptionMenu_Animation_hide();
            PopupWindows desc = new PopupWindows();
            desc.PopUp_SubDescription_Screen(SubcategoryDetailActivity.this, SubCatDetails);
        } else if (v.getId() == R.id.subCate_details_btn_email) {
            OptionMenu_Animation_hide();
            // The email task runs only when a connection is available; otherwise an alert explains
            // that internet access is needed.
            if (isOnline()) {
                new SendMailAttachment().execute();
            } else
                dialog_Alert(getString(R.string.InternetConnection), SubcategoryDetailActivity.this);
        } else if (v.getId() == R.id.subCate_details_btn_more) {
            // Clears the bar selection and slides the bottom bar up into view.
            SetBottombar_Style(0);
            OptionMenu_Animation_hide();
            Animation_Up();
        } else if (v.getId() == R.id.subCate_details_lnr_feature
                || v.getId() == R.id.subCate_details_btn_feature) {
            QuantcastClient.logEvent(getString(R.string.strProductDetailScreen) + " " + txt_title.getText().toString() + " Features & Benefits Event");

            // Every bottom-bar action except literature clears the flag, so onPause resets the
            // highlight after them.
            literature = false;
            SetBottombar_Style(1);
            OptionMenu_Animation_hide();

            // The popup needs both texts; if either is empty, a blocking alert shows instead, and
            // its Ok button clears the feature highlight.
            if (SubCatDetails.getBenefits().length() > 0 && SubCatDetails.getFeatures().length() > 0) {
                PopUp_FeatureBenefits_Screen(SubcategoryDetailActivity.this, SubCatDetails);
            } else {
                AlertDialog alert = new AlertDialog.Builder(SubcategoryDetailActivity.this)
                        .create();
                alert.setTitle(R.string.app_name);
                alert.setMessage(getString(R.string.features_AlertMsg));
                // Not cancelable, so Ok is the only way out and the bar reset in its handler
                // always runs.
                alert.setCancelable(false);
                alert.setButton("Ok", (dialog, which) -> {
                    alert.dismiss();
                    SetBottombar_Style(0);
                });

                alert.show();
            }

        } else if (v.getId() == R.id.subCate_details_lnr_findPart
                || v.getId() == R.id.subCate_details_btn_findPart) {
            QuantcastClient.logEvent(getString(R.string.strProductDetailScreen) + " " + txt_title.getText().toString() + " Find Parts Event");

            literature = false;
            SetBottombar_Style(2);
            OptionMenu_Animation_hide();
            Intent findParts = new Intent(SubcategoryDetailActivity.this, FindPartActivity.class);
            // The find-parts screen receives the product family URL under the extra key "Link".
            findParts.putExtra("Link", SubCatDetails.getProductFamilyURL());
            startActivity(findParts);

        } else if (v.getId() == R.id.subCate_details_lnr_literature
                || v.getId() == R.id.subCate_details_btn_literature) {
            QuantcastClient.logEvent(getString(R.string.strProductDetailScreen) + " " + txt_title.getText().toString() + " Literature Event");

            // Keeps the literature highlight through onPause while the literature popup is up; its
            // close button or a row tap resets it.
            literature = true;
            SetBottombar_Style(3);
            OptionMenu_Animation_hide();
            PopUp_Literature_Screen(SubcategoryDetailActivity.this, SubCatDetails);

        } else if (v.getId() == R.id.subCate_details_lnr_video
                || v.getId() == R.id.subCate_details_btn_video) {
            QuantcastClient.logEvent(getString(R.string.strProductDetailScreen) + " " + txt_title.getText().toString() + " Video Event");

            literature = false;
            SetBottombar_Style(4);
            OptionMenu_Animation_hide();

            Intent intent;
            // A link with "v=" and no "list=" plays a single video; any other link is treated as a
            // playlist.
            if (SubCatDetails.getVideoLink().contains("v=") && !SubCatDetails.getVideoLink().contains("list="))
            {
                // The id is the text after the first "v=", cut at the first "&":
                // "watch?v=abc123&t=5" gives "abc123".
                String[] video_url = SubCatDetails.getVideoLink().split("v=");
                VIDEO_ID = video_url[1];
                if (VIDEO_ID.contains("&")) {
                    VIDEO_ID = VIDEO_ID.split("&")[0];
                }
                AndroidLog.e("", "Video id : " + VIDEO_ID);
                intent = YouTubeStandalonePlayer.createVideoIntent(this, YT_KEY, VIDEO_ID, 0, true, false);
            } else {
                // List
                String[] list_url = SubCatDetails.getVideoLink().split("list=");

                // The playlist id is everything after the first "list=", so "v=x&list=PL9" plays
                // list "PL9".
                String List_ID = list_url[1];
                AndroidLog.e("", "List id : " + List_ID);
                intent = YouTubeStandalonePlayer.createPlaylistIntent(this, YT_KEY, List_ID, 0, 0, true, false);
            }
            // If no installed activity can handle the player intent, the library's service-missing
            // dialog is shown instead of launching it.
            if (intent != null) {
                if (canResolveIntent(intent)) {
                    startActivityForResult(intent, REQ_START_STANDALONE_PLAYER);
                } else {
                    // Could not resolve the intent - must need to install or update the YouTube API service.
                    YouTubeInitializationResult.SERVICE_MISSING
                            .getErrorDialog(this, REQ_RESOLVE_SERVICE_MISSING).show();
                }
            }
        }
    }

    /**
     * True when the package manager reports at least one activity that matches the intent.
     */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }

    /**
     * Only player results are examined, and only unsuccessful ones that carry data. A
     * user-recoverable failure gets the library's error dialog; any other failure gets a long
     * toast naming the reason. Exceptions are printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_START_STANDALONE_PLAYER) {
            if (resultCode != RESULT_OK) {
                if (data != null) {
                    try {
                        YouTubeInitializationResult errorReason = YouTubeStandalonePlayer.getReturnedInitializationResult(data);

                        if (errorReason.isUserRecoverableError()) {
                            errorReason.getErrorDialog(this, 0).show();
                        } else {
                            String errorMessage = String.format("PLAYER ERROR!! (%s)", errorReason.toString());
                            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }



    /**
     * Opens the literature popup over the screen and fills its list from the brochure field of the
     * activity's SubCatDetails; the close button dismisses it and clears the bar selection.
     */
    public void PopUp_Literature_Screen(Context context, SubCategoryDetails details) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popUpView = layoutInflater.inflate(R.layout.popup_literature, null);
            popupWindow = new PopupWindow(popUpView, LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT, true);
            popupWindow.setAnimationStyle(R.style.DialogAnimation_LeftToRight);

            // The popup takes a share of the device size: on a 1080x1920 screen, 1080/1.1 gives
            // 981 and 1920/1.5 gives 1280.
            popupWindow.setWidth((int) (Constants.device_width / 1.1));
            popupWindow.setHeight((int) (Constants.device_height / 1.5));

            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
            TextView txt_title = (TextView) popUpView.findViewById(R.id.literature_txt_title);
            txt_title.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, context));

            ListView listV_literature = (ListView) popUpView.findViewById(R.id.literature_listV);
            ArrayList<Literature> arrLiterature = new ArrayList<Literature>();
            String PFName =  SubCatDetails.getProductFamilyName();
            String pdf_blink = SubCatDetails.getPDFBrochurelink();
            String pdf_name = SubCatDetails.getPDFName();
            // The brochure field has the form "names<>links". Each side is a comma-separated list,
            // and PDFName is a comma list that must line up with it by index. For example,
            // "Brochure,Spec<>u1,u2" gives two rows; a row past the end of PDFName gets an empty
            // name. Without "<>", the list stays empty.
            if (pdf_blink.contains("<>")) {
                String[] arr = pdf_blink.split("<>");
                // Without a comma on the name side, a single row is made that uses the whole
                // PDFName and the whole link side.
                if(arr[0].contains(",")){
                    String[] displayName = arr[0].split(",");
                    String[] pdf_lInk = arr[1].split(",");
                    String[] pdfname = pdf_name.split(",");
                    AndroidLog.i("Displayname count=", "" + displayName.length);
                    AndroidLog.i("Pdfname count=", "" + pdfname.length);
                    for (int i = 0; i < displayName.length; i++) {
                        Literature objLiterature = new Literature();
                        objLiterature.setPDFDisplayName(displayName[i]);
                        objLiterature.setProductFamilyName(PFName);
                        objLiterature.setPDFName(i < pdfname.length ? pdfname[i] : "");
                        objLiterature.setPDFUrl(pdf_lInk[i]);

                        arrLiterature.add(objLiterature);
                    }
                }else{
                    Literature objLiterature = new Literature();
                    objLiterature.setProductFamilyName(PFName);
                    objLiterature.setPDFDisplayName(arr[0]);
                    objLiterature.setPDFName(pdf_name);
                    objLiterature.setPDFUrl(arr[1]);
                    arrLiterature.add(objLiterature);
                }
            }
            // The adapter is attached after the popup is already showing, so the list fills in
            // place.
            listV_literature.setAdapter(new LiteratureAdapter(context, arrLiterature));
            listV_literature.invalidate();

            Button btn_close = (Button) popUpView.findViewById(R.id.literature_btn_close);
            // Dismisses only a popup that is still showing, and resets the bar so the literature
            // highlight goes away.
            btn_close.setOnClickListener(arg0 -> {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    SetBottombar_Style(0);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * List adapter for the literature rows; only getCount and getView carry data.
     */
    public class LiteratureAdapter extends BaseAdapter {

        private ArrayList<Literature> items;
        private Context context;

        public LiteratureAdapter(Context context, ArrayList<Literature> items) {

            this.items = items;
            this.context = context;
        }

        /**
         * One row per parsed literature entry; an empty list shows no rows.
         */
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        /**
         * Inflates a new row on every call, fills the header and description, and opens the PDF
         * screen when the row is tapped. If anything throws, the exception is printed and the
         * incoming convertView is returned.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                if (items.size() > 0) {
                    Literature objLiterature = items.get(position);
                    String title = objLiterature.getPDFDisplayName();
                    String strPdfLink = objLiterature.getPDFUrl().trim();

                    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    // The recycled convertView is not reused; a fresh row replaces it.
                    convertView = layoutInflater.inflate(R.layout.list_literature, null);

                    TextView txt_head = (TextView) convertView.findViewById(R.id.literatureRow_txt_title);
                    // Headers follow position only: the first row is labelled brochure and every
                    // later row datasheet.
                    if (position == 0) {
                        txt_head.setText("Brochure (PDF)");
                    } else {
                        txt_head.setText("Datasheet (PDF)");
                    }
                    txt_head.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, context));

                    TextView txt_desc = (TextView) convertView.findViewById(R.id.literatureRow_txt_desc);
                    txt_desc.setText(title);
                    txt_desc.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, context));

                    // A tap needs a connection and a non-empty link. It then closes the popup,
                    // clears the bar and menu, and starts the PDF screen with the display name as
                    // "PdfName" and the URL as "PdfUrl".
                    convertView.setOnClickListener(v -> {

                        if (Utils.isOnline(SubcategoryDetailActivity.this)) {
                            if (strPdfLink != null && !strPdfLink.equalsIgnoreCase("")) {
                                if (popupWindow.isShowing()) {
                                    SetBottombar_Style(0);
                                    OptionMenu_Animation_hide();
                                    popupWindow.dismiss();
                                }
                                Intent intent = new Intent(SubcategoryDetailActivity.this, Pdf_Activity.class);
                                intent.putExtra("PdfName", title);
                                intent.putExtra("PdfUrl", strPdfLink);
                                startActivity(intent);

                            } else {
                                Toast.makeText(SubcategoryDetailActivity.this, "NO Pdf Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SubcategoryDetailActivity.this,
                                    getString(R.string.InternetConnection), Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }


    // Display Features and Benefits
    public void PopUp_FeatureBenefits_Screen(Context context, SubCategoryDetails SubCatDetails) {
        // Builds the features popup from two lists split on ",,". A feature containing "<b>"
        // without "@@@" becomes a heading row with " :" added and takes no benefit. A "<b>"
        // feature marked "@@@" becomes a heading paired with the next benefit. Any other feature
        // is bolded and paired with the next benefit, and once the benefits run out such features
        // get no row at all.
        try {
            // Resetting the toggle makes the first row of every opening white.
            this.color_row = false;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popUpView = layoutInflater.inflate(R.layout.popup_features_benefits, null);
            popupWindow = new PopupWindow(popUpView, LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT, true);
            popupWindow.setAnimationStyle(R.style.DialogAnimation_LeftToRight);

            popupWindow.setWidth((int) (Constants.device_width / 1.1));
            popupWindow.setHeight((int) (Constants.device_height / 1.5));

            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
            TextView txt_title = (TextView) popUpView.findViewById(R.id.featureBenefits_txt_title);
            txt_title.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, context));


            // Clears any rows left from a previous opening before new ones are added.
            llFeatureBenefit = (LinearLayout) popUpView.findViewById(R.id.llFeatureBenefit);
            llFeatureBenefit.removeAllViews();

            String feature_img_name = "";
            ImageView benefitImg = (ImageView) popUpView.findViewById(R.id.featureBenefits_BenefitsImgV_image);
            // Example: features "<b>Speed</b>,,Fast,,Small" with benefits "Saves time,,@@@" gives
            // a heading "Speed :", then "Fast" with "• Saves time", then "Small" with a benefit
            // view that is visible but empty.
            String[] features = SubCatDetails.getFeatures().split(",,");
            String[] benefits = SubCatDetails.getBenefits().split(",,");

            ArrayList<String> listfeature, listbenefits;
            // A ".png" anywhere in the features text switches to the image layout, where both
            // loops stop one entry short of their list's end.
            if (SubCatDetails.getFeatures().contains(".png")) {
                // The last feature entry names the image, so it is left out of the rows
                this.color_row = false;
                listfeature = new ArrayList<>();
                listbenefits = new ArrayList<>();

                // Each kept entry gets ",," appended again, so row() has one consistent marker to
                // strip.
                for (int ii = 0; ii < (features.length - 1); ii++) {
                    listfeature.add(features[ii] + ",,");
                }

                for (int ii = 0; ii < (benefits.length - 1); ii++)
                    listbenefits.add(benefits[ii] + ",,");

                // Index of the next unused benefit; only paired rows advance it, so heading rows
                // do not consume benefits.
                int bf_cnt = 0;
                for (int i = 0; i < features.length - 1; i++) {
                    // Check the bold tag not contain @@@ for features
                    if (listfeature.get(i).contains("<b>") && !listfeature.get(i).contains("@@@")) {
                        // The " :" is placed before the trailing ",,", so once row() strips the
                        // marker the heading ends in " :".
                        String f = listfeature.get(i).replace(",,", " :,,");
                        String title = "<b><big>" + f + "</big></b>";
                        row(features, title, "");
                    } else if (listfeature.get(i).contains("<b>") && listfeature.get(i).contains("@@@")) {
                        // Removes the "@@@" marker from the heading text; the heading then takes
                        // the next benefit, if one is left.
                        String f = listfeature.get(i).replace("@@@", "");
                        String title = "<b><big>" + f + "</big></b>";
                        if (bf_cnt < benefits.length - 1) {
                            // A benefit marked "@@@" leaves only ",,", which row() strips to empty
                            // text while still showing the benefit view; an unmarked benefit gets
                            // a bullet prefix.
                            String joinBenefit = ",,";
                            if (!listbenefits.get(bf_cnt).contains("@@@"))
                                joinBenefit = "\u2022" + " " + listbenefits.get(bf_cnt);
                            row(benefits, title, joinBenefit);
                            bf_cnt++;
                        }
                    } else {
                        // A plain feature is bolded and paired with the next benefit; when none is
                        // left, no row is added for it.
                        String obj_feature = "<b>" + listfeature.get(i) + "</b>";
                        if (bf_cnt < benefits.length - 1) {
                            String joinBenefit = ",,";
                            if (!listbenefits.get(bf_cnt).contains("@@@"))
                                joinBenefit = "\u2022" + " " + listbenefits.get(bf_cnt);
                            row(benefits, obj_feature, joinBenefit);
                            bf_cnt++;
                        }
                    }
                }

                // The image is loaded only when the benefits text also contains ".png"; otherwise
                // the image view keeps the visibility set in the layout.
                if (SubCatDetails.getBenefits().contains(".png")) {
                    String fname = features[features.length - 1];
                    // The image name is the last feature entry up to ".png": "chart.png" gives
                    // "chart".
                    feature_img_name = fname.substring(0, fname.indexOf(".png"));
                    AndroidLog.e("File name=", feature_img_name);
                    String url = Constants.Directory + "Features_Images/" + Constants.CatFolderName + "/";
                    File f = new File(url, SubCatDetails.getProductFolderName().trim() + "/" + feature_img_name + ".png");
                    // Reads the file at Constants.Directory plus Features_Images, the category
                    // folder, the product folder and the name. BitmapFactory returns null for an
                    // unreadable file, which leaves the visible image view blank.
                    Bitmap bitmap_feature = BitmapFactory.decodeFile(f.getPath());
                    benefitImg.setVisibility(View.VISIBLE);
                    benefitImg.setImageBitmap(bitmap_feature);
                }
            } else {
                // Show features and Benefits without image.
                this.color_row = false;
                // Without an image every entry is used, and the same three row rules apply.
                listfeature = new ArrayList<>();
                listbenefits = new ArrayList<>();

                // Same marker handling as in the image branch: each entry gets ",," appended so
                // row() can strip it.
                for (int ii = 0; ii < (features.length); ii++)
                    listfeature.add(features[ii] + ",,");

                for (int ii = 0; ii < (benefits.length); ii++)
                    listbenefits.add(benefits[ii] + ",,");

                int bf_cnt = 0;
                // The loop runs to the full length here because no trailing image entry has to be
                // skipped.
                for (int i = 0; i < features.length; i++) {
                    // Check the bold tag not contain @@@ for features
                    if (listfeature.get(i).contains("<b>") && !listfeature.get(i).contains("@@@")) {
                        String f = listfeature.get(i).replace(",,", " :,,");
                        String title = "<b><big>" + f + "</big></b>";
                        row(features, title, "");
                    } else if (listfeature.get(i).contains("<b>") && listfeature.get(i).contains("@@@")) {
                        String f = listfeature.get(i).replace("@@@", "");
                        String title = "<b><big>" + f + "</big></b>";
                        if (bf_cnt < benefits.length) {
                            String joinBenefit = ",,";
                            if (!listbenefits.get(bf_cnt).contains("@@@"))
                                joinBenefit = "\u2022" + " " + listbenefits.get(bf_cnt);
                            row(benefits, title, joinBenefit);
                            bf_cnt++;
                        }
                    } else {
                        String obj_feature = "<b>" + listfeature.get(i) + "</b>";
                        if (bf_cnt < benefits.length) {
                            String joinBenefit = ",,";
                            if (!listbenefits.get(bf_cnt).contains("@@@"))
                                joinBenefit = "\u2022" + " " + listbenefits.get(bf_cnt);
                            row(benefits, obj_feature, joinBenefit);
                            bf_cnt++;
                        }
                    }
                }

                // No image is named, so the image view is hidden and the rows take the space.
                benefitImg.setVisibility(View.GONE);
            }
            // Closing dismisses the popup and clears the features highlight in the bottom bar.
            Button btn_close = (Button) popUpView.findViewById(R.id.featureBenefits_btn_close);
            btn_close.setOnClickListener(arg0 -> {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    SetBottombar_Style(0);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inflates one row, alternates its background, renders the feature and benefit HTML after
     * removing every ",," marker, and appends the row to llFeatureBenefit. That field must already
     * point at the open popup's container.
     */
    private void row(final String[] item, String f, String b) {
        View addView = linf.inflate(R.layout.row_feature_benefit, null);
        TextView feature = (TextView) addView.findViewById(R.id.feature);
        TextView benefit = (TextView) addView.findViewById(R.id.benefit);

        LinearLayout main = (LinearLayout) addView.findViewById(R.id.main_layout);

        // The first row after a reset is white and flips the toggle, so the second row is grey
        // #efefef.
        if (color_row) {
            main.setBackgroundColor(Color.parseColor("#efefef"));
            color_row = false;
        } else {
            main.setBackgroundColor(Color.parseColor("#FFFFFF"));
            color_row = true;
        }

        // A null or empty feature hides the feature view; any other text, even one that is empty
        // after stripping, stays visible.
        if (f != null && f.length() > 0) {
            feature.setVisibility(View.VISIBLE);
            feature.setText(Html.fromHtml(f.replace(",,", "")));
        } else {
            feature.setVisibility(View.GONE);
        }

        // Same rule for the benefit: ",," passes the length check, so the view stays visible with
        // empty text.
        if (b != null && b.length() > 0) {
            benefit.setVisibility(View.VISIBLE);
            benefit.setText(Html.fromHtml(b.replace(",,", "")));
        } else {
            benefit.setVisibility(View.GONE);
        }

        llFeatureBenefit.addView(addView);
    }


    /**
     * Lists the saved favourite groups as radio buttons and, on Ok, stores this product under the
     * chosen group. Add-group closes the chooser and opens the group-name popup.
     */
    public void Create_FavoritesSubCategory(final ArrayList<Favourite> list_favgrp) {

        View popUpView = getLayoutInflater().inflate(R.layout.popup_favorite_subcategory, null);

        radgroupSel = (RadioGroup) popUpView
                .findViewById(R.id.radiogroup_selectfav);
        popUp = new PopupWindow(popUpView, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);

        popUp.setWidth((int) (Constants.device_width / 1.1));
        popUp.setHeight((int) (Constants.device_height / 1.5));

        popUp.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
        popUp.setOutsideTouchable(true);

        // Each button gets its list index as its id, so the checked id indexes list_favgrp
        // directly: with three groups, picking the second gives id 1 and group get(1).
        for (int i = 0; i < list_favgrp.size(); i++) {
            rad = new RadioButton(SubcategoryDetailActivity.this);
            // Buttons are fixed at 350 pixels wide, whatever the screen density.
            rad.setLayoutParams(new RadioGroup.LayoutParams(350, RadioGroup.LayoutParams.WRAP_CONTENT));
            rad.setGravity(Gravity.CENTER_VERTICAL);
            // An empty StateListDrawable removes the default left circle, and btn_radio is drawn
            // on the right instead.
            rad.setButtonDrawable(new StateListDrawable());
            rad.setText(list_favgrp.get(i).getGroupName());
            rad.setTextColor(getResources().getColor(
                    R.color.black));
            rad.setId(i);
            rad.setPadding(5, 0, 5, 0);
            rad.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    android.R.drawable.btn_radio, 0);
            radgroupSel.addView(rad, i);
        }

        Button btn_ok = (Button) popUpView.findViewById(R.id.btn_ok);
        btn_ok.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, getApplicationContext()));
        // Does nothing until a button is checked, because getCheckedRadioButtonId returns -1 when
        // none is.
        btn_ok.setOnClickListener(arg0 -> {
            try {
                if (radgroupSel.getCheckedRadioButtonId() >= 0) {

                    // The insert returns a status string, which is matched against string
                    // resources to choose the message.
                    String msg = databaseHelper.insertFavoritesByGroup(SubCatDetails.getProductFamilyName(), SubCatDetails.getCategoryDisplayName(),
                            SubCatDetails.getCategoryName(), SubCatDetails.getProductFolderName(), list_favgrp.get(radgroupSel.getCheckedRadioButtonId()).getGroupName(),
                            SubCatDetails.getCategory_Id());
                    // Every outcome dismisses the chooser first. Only a fresh insert also turns
                    // the favourite icon active.
                    if (msg.equals(getString(R.string.allready_inserted))) {
                        popUp.dismiss();
                        dialog_Alert(getString(R.string.family_allreaddy_exists) + " " + list_favgrp.get(radgroupSel.getCheckedRadioButtonId()).getGroupName() + " group", SubcategoryDetailActivity.this);
                    } else if (msg.equals(getString(R.string.inserting))) {
                        popUp.dismiss();
                        dialog_Alert(getString(R.string.subCat_add_togroup) + " " + list_favgrp.get(radgroupSel.getCheckedRadioButtonId()).getGroupName() + " group", SubcategoryDetailActivity.this);
                        subCate_details_btn_favourite.setImageResource(R.drawable.fav_active);
                    } else {
                        popUp.dismiss();
                        dialog_Alert("Error", SubcategoryDetailActivity.this);
                    }
                }

            } catch (Exception e) {
                // Any exception closes the database helper and is printed, and the chooser stays
                // open.
                databaseHelper.close();
                e.printStackTrace();
            }
        });

        Button btn_cancel = (Button) popUpView.findViewById(R.id.btn_cancel);
        btn_cancel.setTypeface(FontStyle.SetCustomFont(
                Constants.verBoldTtf, getApplicationContext()));
        btn_cancel.setOnClickListener(arg0 -> {
            if (popUp.isShowing())
                popUp.dismiss();
        });

        Button btn_addgroup = (Button) popUpView.findViewById(R.id.btn_addgroup);
        btn_addgroup.setTypeface(FontStyle.SetCustomFont(
                Constants.verBoldTtf, getApplicationContext()));
        // Closes the chooser before opening the group-name popup, so only one popup is on screen.
        btn_addgroup.setOnClickListener(arg0 -> {
            popUp.dismiss();
            CreateGroupName();
        });
    }

    /**
     * Asks for a new group name and, if it is free, stores this product as the group's first
     * favourite; the popup is one third of the screen height.
     */
    public void CreateGroupName() {
        View popUpCreate = getLayoutInflater().inflate(
                R.layout.popup_create_group, null);
        popupCreate = new PopupWindow(popUpCreate,
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
        popupCreate.setFocusable(true);

        popupCreate.setWidth((int) (Constants.device_width / 1.1));
        popupCreate.setHeight((int) (Constants.device_height / 3));

        popupCreate.showAtLocation(popUpCreate, Gravity.CENTER, 0, 0);
        popupCreate.setOutsideTouchable(true);

        final EditText edt_favoritesName = (EditText) popUpCreate
                .findViewById(R.id.edt_favoritesfoldername);

        Button btn_create = (Button) popUpCreate.findViewById(R.id.btn_ok);
        btn_create.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, getApplicationContext()));
        // A blank or all-space name only shows a prompt and clears the field; the popup stays
        // open.
        btn_create.setOnClickListener(arg0 -> {
            if (edt_favoritesName.getText().toString().trim().length() > 0) {
                try {

                    // getGroupName's answer is compared case-insensitively with "false", which
                    // means the group does not exist yet.
                    String isExist = databaseHelper.getGroupName(edt_favoritesName.getText().toString().trim());
                    // In each branch the soft keyboard is hidden before the alert. Only the
                    // "already inserted" and "inserting" results also close the popup.
                    if (isExist.equalsIgnoreCase("false")) {
                        String msg = databaseHelper.insertFavoritesByGroup(SubCatDetails.getProductFamilyName(), SubCatDetails.getCategoryDisplayName(),
                                SubCatDetails.getCategoryName(), SubCatDetails.getProductFolderName(), edt_favoritesName.getText().toString().trim(),
                                SubCatDetails.getCategory_Id());
                        if (msg.equals(getString(R.string.allready_inserted))) {
                            popupCreate.dismiss();
                            InputMethodManager inputManager = (InputMethodManager) edt_favoritesName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(edt_favoritesName.getWindowToken(), 0);
                            dialog_Alert(getString(R.string.family_allreaddy_exists) + " " + edt_favoritesName.getText().toString().trim() + "  group", SubcategoryDetailActivity.this);
                        } else if (msg.equals(getString(R.string.inserting))) {
                            popupCreate.dismiss();
                            InputMethodManager inputManager = (InputMethodManager) edt_favoritesName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(edt_favoritesName.getWindowToken(), 0);
                            dialog_Alert(getString(R.string.subCat_add_togroup) + " " + edt_favoritesName.getText().toString().trim() + "  group", SubcategoryDetailActivity.this);
                            subCate_details_btn_favourite.setImageResource(R.drawable.fav_active);
                        } else {
                            InputMethodManager inputManager = (InputMethodManager) edt_favoritesName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(edt_favoritesName.getWindowToken(), 0);
                            dialog_Alert("Group has not been created!", SubcategoryDetailActivity.this);
                        }
                    } else {
                        InputMethodManager inputManager = (InputMethodManager) edt_favoritesName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(edt_favoritesName.getWindowToken(), 0);
                        dialog_Alert(getString(R.string.group_allreaddy_exists), SubcategoryDetailActivity.this);
                    }
                    // The field is cleared after any result, so a second attempt starts empty.
                    edt_favoritesName.setText("");
                } catch (Exception e) {
                    // Any exception in lookup or insert closes the popup without a message.
                    popupCreate.dismiss();
                }
            } else {
                // Empty-name prompt from string resources.
                dialog_Alert(getString(R.string.group_add_messge), SubcategoryDetailActivity.this);
                edt_favoritesName.setText("");
            }
        });

        Button btn_cancel = (Button) popUpCreate.findViewById(R.id.btn_cancel);
        btn_cancel.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, getApplicationContext()));
        btn_cancel.setOnClickListener(arg0 -> popupCreate.dismiss());
    }

    /**
     * Makes the bottom bar visible before starting the slide-up animation.
     */
    private void Animation_Up() {
        lin_bottom.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(SubcategoryDetailActivity.this, R.anim.slide_up);
        lin_bottom.startAnimation(animation);
    }

    /**
     * Collapses the option menu with an animation. Views are hidden only when the animation ends,
     * while the flag is cleared at once so the next option click expands again.
     */
    private void OptionMenu_Animation_hide() {
        // isShown is false when the menu or any ancestor is hidden, in which case nothing happens.
        if (subCate_details_lnr_option.isShown()) {
            lnr_option = false;
            animation = AnimationUtils.loadAnimation(SubcategoryDetailActivity.this,
                    R.anim.slide_up_scale);
            subCate_details_lnr_option.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                // Hides all the menu rows and makes the top strip transparent again, undoing the
                // red tint set on expand.
                @Override
                public void onAnimationEnd(Animation arg0) {
                    subCate_details_lnr_option.setVisibility(View.GONE);
                    subCate_details_lnr_search.setVisibility(View.GONE);
                    subCate_details_lnr_contact.setVisibility(View.GONE);
                    subCate_details_lnr_favorite.setVisibility(View.GONE);
                    subCate_details_lnr_legalInfo.setVisibility(View.GONE);

                    subCate_lnr_option_top.setBackgroundColor(Color
                            .parseColor("#00000000"));
                }
            });
        }
    }

    /**
     * Sets the bottom-bar highlight: the selected button and a bold label for the chosen action,
     * regular labels for those it clears. Codes outside 0 to 4 change nothing.
     */
    private void SetBottombar_Style(int i) {
        switch (i) {
            // 0 clears all four actions.
            case 0:
                btn_feature.setSelected(false);
                txt_feature.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, SubcategoryDetailActivity.this));
                btn_findPart.setSelected(false);
                txt_findPart.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, SubcategoryDetailActivity.this));
                btn_literature.setSelected(false);
                txt_literature.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, SubcategoryDetailActivity.this));
                btn_video.setSelected(false);
                txt_video.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, SubcategoryDetailActivity.this));

                break;
            // 1 selects features and clears literature only.
            case 1:
                btn_feature.setSelected(true);
                txt_feature.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, SubcategoryDetailActivity.this));
                btn_literature.setSelected(false);
                txt_literature.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, SubcategoryDetailActivity.this));

                break;
            // 2 selects find parts and clears no other button.
            case 2:
                btn_findPart.setSelected(true);
                txt_findPart.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, SubcategoryDetailActivity.this));
                break;
            // 3 selects literature and clears features only; 4 below selects video alone.
            case 3:
                btn_literature.setSelected(true);
                txt_literature.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, SubcategoryDetailActivity.this));
                btn_feature.setSelected(false);
                txt_feature.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, SubcategoryDetailActivity.this));

                break;
            case 4:
                btn_video.setSelected(true);
                txt_video.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, SubcategoryDetailActivity.this));

                break;

            default:
                break;
        }
    }

    /**
     * The literature close id finishes the whole activity.
     */
    public void Literature_ClickListner(View v) {
        if (v.getId() == R.id.literature_btn_close) {
            finish();
        }
    }

    /**
     * On back, SubcategoryActivity is brought forward with the activities above it cleared. The
     * key is then passed to the default handling, which runs for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent subcategoryIntent = new Intent(SubcategoryDetailActivity.this, SubcategoryActivity.class);
            subcategoryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(subcategoryIntent);
        }
        return super.onKeyDown(keyCode, event);
    }

    // Email Sending Class
    public class SendMailAttachment extends AsyncTask<Void, Void, Void> {
        /**
         * Results of doInBackground read in onPostExecute: image paths, subject and HTML body.
         * EmailTo stays empty, so no recipient is filled in.
         */
        ArrayList<String> arry_imagesPath = new ArrayList<String>();
        ProgressDialog dialog = new ProgressDialog(SubcategoryDetailActivity.this);
        String Subject, EmailTo;
        Spanned body;

        /**
         * Shows a loading dialog while the message is assembled.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setMessage("Loading...");
            dialog.show();
        }

        /**
         * The subject is the family name up to the first underscore, the same rule as the screen
         * title. The body holds the description, a link to the family URL and any brochure links.
         */
        @Override
        protected Void doInBackground(Void... params) {
            EmailTo = "";
            if (SubCatDetails.getProductFamilyName().contains("_")) {
                Subject = SubCatDetails.getProductFamilyName().split("_")[0];
            } else {
                Subject = SubCatDetails.getProductFamilyName();
            }

            StringBuffer pdf = new StringBuffer();
            String pdf_blink = SubCatDetails.getPDFBrochurelink();
            // Uses the same "names<>links" brochure format as the literature popup; a field
            // without "<>" adds no PDF section.
            if (pdf_blink != null && pdf_blink.length() > 0) {
                if (pdf_blink.contains("<>")) {
                    String[] arr = pdf_blink.split("<>");

                    // "A,B<>u1,u2" adds a "PDF Files:" heading and two anchors pairing A with u1
                    // and B with u2; a name side without a comma adds one "PDF File:" anchor.
                    if (arr[0].contains(",")) {
                        String[] displayName = arr[0].split(",");
                        String[] pdf_lInk = arr[1].split(",");
                        pdf.append("<br/><br/><b> <font color='#EF3E42'>PDF Files:</font></b><br/><br/>");
                        for (int i = 0; i < displayName.length; i++) {
                            pdf.append("<a href=\"" + pdf_lInk[i] + "\">" + displayName[i] + "</a><br/><br/>");
                        }
                    } else {
                        pdf.append("<br/><br/><b><font color='#EF3E42'>PDF File:</font></b><br/><br/>");
                        pdf.append("<a href=\"" + arr[1] + "\">" + arr[0] + "</a><br/>");
                    }
                }
            }
            // The description, the link line and the PDF section are joined into one HTML string
            // and converted to styled text for the email body.
            body = Html.fromHtml(SubCatDetails.getDescription()
                    + " <br/>  <br/> Please check below link  for further details about product <br>  "
                    + "<a href=\"" + SubCatDetails.getProductFamilyURL()
                    + "\">" + SubCatDetails.getProductFamilyURL() + "</a>" + pdf.toString());
            // Image paths come from the same folder layout as the gallery, except that the
            // category folder name is trimmed here. If the lookup throws, the initial empty list
            // is sent.
            try {
                // Get Single Product SubCategory Images
                String strFolderPath = String.format(Constants.dir_ProductImages, Constants.CatFolderName.trim(), SubCatDetails.getProductFolderName().trim());
                // Set path Array list
                arry_imagesPath = application.GetImagesPath(strFolderPath);
            } catch (Exception e) {
                e.printStackTrace();
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
            return null;
        }

        /**
         * Runs on the main thread after the background work. It closes the loading dialog, then
         * opens the mail composer with the subject, body and image paths.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Checked first because the background error path may already have closed the dialog.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            // Open the mail composer with the product images attached
            application.SendEmail(SubcategoryDetailActivity.this, EmailTo, Subject, body, arry_imagesPath);
        }
    }
}
