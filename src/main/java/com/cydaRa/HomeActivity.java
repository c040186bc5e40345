/*
 * Runs the dashboard. A carousel of categories loaded from the database lets the user pick a
 * category, and a slide-down option menu offers search, favourites, contact and legal info.
 * Selecting a carousel item highlights it with its "active" drawable and copies that category's
 * fields into static Constants. Clicking an item reads them back to open either the transport
 * screen or the subcategory screen. onResume uses the same Constants to move the carousel back to
 * the last category. onCreate must finish building the database helper, category list, controls
 * and carousel before any listener or onResume runs. onStart and onStop pair the Quantcast start
 * and stop calls.
 */
package com.cydaRa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.Application.CommonUtility;
import com.dorvimex.Application.FavoritePopUpWindow;
import com.dorvimex.Application.DorvimexApplication;
import com.dorvimex.Application.PopupWindows;
import com.dorvimex.Utils.Constants;
import com.dorvimex.Utils.FontStyle;
import com.dorvimex.Utils.Utils;
import com.dorvimex.bean.Category;
import com.dorvimex.carousel.Carousel;
import com.dorvimex.carousel.CarouselAdapter;
import com.dorvimex.carousel.CarouselItem;
import com.dorvimex.db.DatabaseHelper;
import com.dorvimex.enums.EnumAnalyticsEvents;
import com.dorvimex.enums.EnumCategory;
import com.dorvimex.error.report.AndroidLog;
import com.quantcast.measurement.service.QCLocation;
import com.quantcast.measurement.service.QuantcastClient;

import java.util.ArrayList;

public class HomeActivity extends Activity {
    private static String TAG = HomeActivity.class.getName();
    /**
     * Assigned in SetCarouselAdapter during onCreate. onResume and both listeners depend on it
     * being set.
     */
    private Carousel carousel;
    FavoritePopUpWindow favoriteWindow;
    /**
     * Drawable ids for the highlighted look of each carousel item, indexed by carousel position.
     * Their order must match arr_cat so position n highlights the same category it selects.
     */
    public ArrayList<Integer> mSelectedData = new ArrayList<Integer>();
    private ImageButton btn_Fav;
    private DatabaseHelper databaseHelper;
    private Animation animation;
    /**
     * Categories in carousel order, read once in onCreate. Positions from the carousel index this
     * list directly.
     */
    private ArrayList<Category> arr_cat = new ArrayList<Category>();

    private LinearLayout
            home_lnr_contact,
            home_lnr_favorite,
            home_lnr_search,
            home_lnr_option_top,
            home_lnr_option,
            home_lnr_legalInfo;

    /**
     * True while the option menu is open. It is set when the menu opens and cleared only when the
     * hide animation ends.
     */
    private boolean lnr_optionBoolean = false;

    @Override
    public void onStart() {
        super.onStart();
        QuantcastClient.activityStart(this, Constants.QUANTCAST_APIKEY, getString(R.string.strHandset), null);
        // Enables Quantcast location gathering on every start, before the dashboard event is
        // logged.
        QCLocation.setEnableLocationGathering(  true );
        QuantcastClient.logEvent(getString(R.string.strDashboard));
    }

    @Override
    public void onStop() {
        super.onStop();
        QuantcastClient.activityStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Constants.CatID holds the last carousel selection, so looking up its parent decides
        // where the carousel returns.
        int TranId = databaseHelper.GetParentCatIdByCatId(Constants.CatID);

        // Both transportation parents map to fixed carousel slots, 20 and 21, and ParentCatID is
        // reset to 0 after a return from the transport screens.
        if (TranId == EnumCategory.TRANSPORTATION_AUTOMOTIVE.getCategoryID()) {
            carousel.setSelection(20);
            Constants.ParentCatID = 0;
        } else if (TranId == EnumCategory.TRANSPORTATION_COMMERCIAL.getCategoryID()) {
            carousel.setSelection(21);
            Constants.ParentCatID = 0;
        } else {
            // Other categories store a family order that is one higher than their carousel
            // position. For example, order 5 selects position 4.
            carousel.setSelection(Constants.CatFamilyOrderID - 1);
            AndroidLog.e(TAG, "onResume => " + (Constants.CatFamilyOrderID - 1));
        }

        DorvimexApplication.getFirebaseAnalytics().setCurrentScreen(this, getString(R.string.strDashboard), getClass().getSimpleName());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);

        // Quantcast logging is switched on before any other setup, so the calls made in onStart
        // are logged.
        QuantcastClient.enableLogging( true );
        databaseHelper = new DatabaseHelper(this);
        favoriteWindow = new FavoritePopUpWindow(this);

        // --- check database version

        if (!databaseHelper.isSameVersion(CommonUtility.versionName(this))) {
            // Runs when the stored database version differs from the app's versionName. The dialog
            // that follows tells the user saved data was removed, and it can only be closed with
            // its Ok button.
            databaseHelper.dbUpdate();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getString(R.string.app_name));
            alertDialogBuilder
                    .setMessage(
                            "This update has removed any saved data you had for this app. We apologize for the inconvenience.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        ((TextView) findViewById(R.id.home_txt_header)).setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, this));
        // Kept as the anchor view for the favourites popup opened from the star button.
        btn_Fav = (ImageButton) findViewById(R.id.home_btn_star);
        // The category list must be loaded before SetCarouselAdapter, because the selection
        // listener reads arr_cat by position.
        arr_cat = databaseHelper.getCategories();
        // Controls are looked up first because OptionMenu_Animation_hide, reachable from the
        // carousel click, uses home_lnr_option.
        initialize_Controls();
        SetCarouselAdapter();

    }

    /**
     * Finds the option menu views and hides every entry, so the dashboard starts with the menu
     * closed to match lnr_optionBoolean being false.
     */
    private void initialize_Controls() {

        home_lnr_option_top= (LinearLayout)findViewById(R.id.home_lnr_option_top);
        home_lnr_option = (LinearLayout) findViewById(R.id.home_lnr_option);
        home_lnr_search = (LinearLayout) findViewById(R.id.home_lnr_search);
        home_lnr_contact = (LinearLayout) findViewById(R.id.home_lnr_contact);
        home_lnr_favorite = (LinearLayout) findViewById(R.id.home_lnr_favorite);
        home_lnr_legalInfo = (LinearLayout) findViewById(R.id.home_lnr_legalInfo);

        home_lnr_option.setVisibility(View.GONE);
        home_lnr_search.setVisibility(View.GONE);
        home_lnr_contact.setVisibility(View.GONE);
        home_lnr_favorite.setVisibility(View.GONE);
        home_lnr_legalInfo.setVisibility(View.GONE);

    }

    /**
     * Fills the highlighted drawables in carousel order and installs the click and selection
     * listeners that drive navigation and the shared category state.
     */
    private void SetCarouselAdapter() {

        carousel = (Carousel) findViewById(R.id.carousel);

        // There are 23 entries, so the carousel and arr_cat must not exceed 23 positions or the
        // selection listener will index past this list.
        mSelectedData.add(R.drawable.box_12_active);
        mSelectedData.add(R.drawable.box_18_active);
        mSelectedData.add(R.drawable.box_08_active);
        mSelectedData.add(R.drawable.box_05_active);
        mSelectedData.add(R.drawable.box_34_active);
        mSelectedData.add(R.drawable.box_16_active);
        mSelectedData.add(R.drawable.box_02_active);
        mSelectedData.add(R.drawable.box_32_active);
        mSelectedData.add(R.drawable.box_09_active);
        mSelectedData.add(R.drawable.box_10_active);
        mSelectedData.add(R.drawable.box_07_active);
        mSelectedData.add(R.drawable.box_14_active);
        mSelectedData.add(R.drawable.box_33_active);
        mSelectedData.add(R.drawable.box_15_active);
        mSelectedData.add(R.drawable.box_13_active);
        mSelectedData.add(R.drawable.box_01_active);
        mSelectedData.add(R.drawable.box_06_active);
        mSelectedData.add(R.drawable.box_31_active);
        mSelectedData.add(R.drawable.box_04_active);
        mSelectedData.add(R.drawable.box_17_active);
        mSelectedData.add(R.drawable.box_19_active);
        mSelectedData.add(R.drawable.box_25_active);
        mSelectedData.add(R.drawable.box_03_active);

        carousel.setOnItemClickListener((adapterView, view, position, id) -> {
            // Clicks are ignored until Constants.animation_end is true, so a tap during the
            // carousel's movement does not open a screen.
            if( Constants.animation_end ) {

                AndroidLog.e(TAG, "CatId => " + Constants.CatID);

                // Uses the category stored by the last selection event rather than the clicked
                // position, so the selection listener must have run first.
                if (Constants.CatID == EnumCategory.TRANSPORTATION_AUTOMOTIVE.getCategoryID() || Constants.CatID == EnumCategory.TRANSPORTATION_COMMERCIAL.getCategoryID()) {

                    // Transportation categories record themselves as both parent and transport
                    // category before opening TransportMainActivity.
                    Constants.ParentCatID = Constants.CatID;
                    Constants.TransCatID = Constants.CatID;

                    Intent sub = new Intent(this, TransportMainActivity.class);
                    startActivity(sub);
                } else {

                    Bundle params = new Bundle();
                    params.putString(EnumAnalyticsEvents.EVENT_VIEW_ROAD_MAP.getParamName(), Constants.CatName);
                    DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_VIEW_ROAD_MAP.getEventName(), params);
                    QuantcastClient.logEvent(getString(R.string.strDashboard) + " " + Constants.CatName + " View");

                    OptionMenu_Animation_hide();
                    // Clearing the search and favourite flags tells the subcategory screen it was
                    // opened from the carousel.
                    Constants.search = false;
                    Constants.favorite = false;

                    Intent i = new Intent(this, SubcategoryActivity.class);
                    i.putExtra(Constants.KEY_CAT_ID, Constants.CatID);
                    // CLEAR_TOP with SINGLE_TOP reuses a SubcategoryActivity already on top
                    // instead of stacking a second copy.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                }
            }
        });

        carousel.setOnItemSelectedListener(new CarouselAdapter.OnItemSelectedListener() {
            // Holds the single highlighted bitmap this listener decoded, so it can be recycled
            // before the next one replaces it.
            Bitmap mBitmap = null;

            @Override
            public void onItemSelected(CarouselAdapter<?> parent, View view, int position, long id) {

                try {
                    // Restores the carousel views before one item is highlighted, so only the
                    // selected item shows its active image.
                    carousel.resetViews();

                    CarouselItem mView = carousel.getItemAtPos(position);
                    if (mView != null) {
                        // Frees the previous highlight before decoding a new one, so at most one
                        // decoded highlight is held here at a time.
                        if (mBitmap != null && !mBitmap.isRecycled()) {
                            mBitmap.recycle();
                            mBitmap = null;
                        }
                        // The decoded drawable comes from mSelectedData at the same position, for
                        // example position 0 gets box_12_active.
                        mBitmap = BitmapFactory.decodeResource(getResources(), mSelectedData.get(position));
                        mView.setImageBitmap(mBitmap);

                        Utils.playBeepSound(HomeActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The empty check guards only a list with no categories. A position beyond
                // arr_cat's size would still throw here.
                if (arr_cat.size() > 0) {
                    // These static fields are the shared state read by the click listener,
                    // onResume and other screens.
                    Constants.CatID = arr_cat.get(position).getCategory_Id();
                    Constants.CatFamilyOrderID = arr_cat.get(position).getCategory_FamilyOrderID();
                    Constants.CatName = arr_cat.get(position).getCategoryName();
                    Constants.CatFolderName = arr_cat.get(position).getCategoryFolderName();

                    AndroidLog.e(TAG, "Position : " + position);
                    AndroidLog.e(TAG, "CatID : " + Constants.CatID);
                    AndroidLog.e(TAG, "CategoryFamilyOrder : " + Constants.CatFamilyOrderID);
                    AndroidLog.e(TAG, "CatName  : " + Constants.CatName);
                    AndroidLog.e(TAG, "CatFolderName : " + Constants.CatFolderName);
                    AndroidLog.e(TAG, "============================================");
                }
            }

            @Override
            public void onNothingSelected(CarouselAdapter<?> adapter) {
            }
        });

    }

    /**
     * One handler for every dashboard button, chosen by view id. Each action except the option
     * toggle hides the menu first.
     */
    public void HomeClickListener(View v) {

        if (v.getId() == R.id.home_btn_file) {

            Bundle params = new Bundle();
            params.putString(EnumAnalyticsEvents.EVENT_UI_ACTION.getParamName(), getString(R.string.strContactButton));
            DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_UI_ACTION.getEventName(), params);
            QuantcastClient.logEvent(getString(R.string.strDashboard) + " " + getString(R.string.strContactEvent));

            OptionMenu_Animation_hide();
            Intent i = new Intent(HomeActivity.this, ContactActivity.class);
            startActivity(i);

        } else if (v.getId() == R.id.home_btn_star) {

            QuantcastClient.logEvent(getString(R.string.strDashboard) + " " + getString(R.string.strFavoriteListEvent));

            OptionMenu_Animation_hide();

            Constants.favorite = true;
            Constants.SubCategory = true;
            // The favourites popup is anchored to the star button found in onCreate.
            favoriteWindow.OpenPopupWindow(btn_Fav);

        } else if (v.getId() == R.id.home_btn_option || v.getId() == R.id.home_lnr_option_top ) {

            if (!lnr_optionBoolean) {
                lnr_optionBoolean = true;

                // The top bar gets a solid colour while the menu is open. Hiding resets it to
                // fully transparent.
                home_lnr_option_top.setBackgroundColor(Color.parseColor("#cf262a"));
                home_lnr_option.setVisibility(View.VISIBLE);
                home_lnr_search.setVisibility(View.VISIBLE);
                home_lnr_contact.setVisibility(View.VISIBLE);
                home_lnr_favorite.setVisibility(View.VISIBLE);
                home_lnr_legalInfo.setVisibility(View.VISIBLE);
                // Shows every entry before the slide-down animation starts, so the animation runs
                // on visible views.
                animation = AnimationUtils.loadAnimation(this, R.anim.slide_down_scale);
                home_lnr_option.startAnimation(animation);

            } else {
                OptionMenu_Animation_hide();
            }

        } else if (v.getId() == R.id.home_lnr_search) {

            QuantcastClient.logEvent(getString(R.string.strDashboard) + " " + getString(R.string.strSearchEvent));
            // Search opens before the menu is hidden. The hide animation finishes on this screen
            // in the background.
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);

            OptionMenu_Animation_hide();

        } else if (v.getId() == R.id.home_lnr_favorite) {

            QuantcastClient.logEvent(getString(R.string.strDashboard) + " " + getString(R.string.strFavoriteEvent));
            OptionMenu_Animation_hide();

            Constants.favorite = true;
            Constants.SubCategory = true;
            // Unlike the star button, this opens the full favourites screen, with the same
            // favourite and SubCategory flags set first.
            favoriteWindow.PopUp_Favorite_Screen(this);

        } else if (v.getId() == R.id.home_lnr_contact) {

            Bundle params = new Bundle();
            params.putString(EnumAnalyticsEvents.EVENT_UI_ACTION.getParamName(), getString(R.string.strContactButton));
            DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_UI_ACTION.getEventName(), params);
            QuantcastClient.logEvent(getString(R.string.strDashboard) + " " + getString(R.string.strContactEvent));

            OptionMenu_Animation_hide();

            Intent i = new Intent(HomeActivity.this, ContactActivity.class);
            startActivity(i);

        } else if (v.getId() == R.id.home_lnr_legalInfo) {
            
            Bundle params = new Bundle();
            params.putString(EnumAnalyticsEvents.EVENT_UI_ACTION.getParamName(), getString(R.string.strLegalButton));
            DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_UI_ACTION.getEventName(), params);
            QuantcastClient.logEvent(getString(R.string.strDashboard) + " " + getString(R.string.strLegalEvent));
            
            OptionMenu_Animation_hide();
            // Uses the shared popup helper held in the field below, instead of a new instance per
            // click as the web screens do.
            dorvimex_PopupWindows.PopUp_LegalInfo_Screen(this);

        }

    }

    /**
     * Field initializers run at construction whatever their position in the class, so this is
     * ready before any click.
     */
    private PopupWindows dorvimex_PopupWindows = new PopupWindows();

    /**
     * Hides the menu with an animation and clears state only when the animation ends, so another
     * toggle during the animation sees the menu as still open.
     */
    private void OptionMenu_Animation_hide() {
        // Does nothing when the menu is already hidden, so callers can hide it freely before
        // navigating.
        if (home_lnr_option.isShown()) {

            animation = AnimationUtils.loadAnimation(this, R.anim.slide_up_scale);
            home_lnr_option.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The flag and visibility reset together here, keeping lnr_optionBoolean in
                    // step with what is on screen.
                    lnr_optionBoolean = false;
                    home_lnr_option.setVisibility(View.GONE);
                    home_lnr_search.setVisibility(View.GONE);
                    home_lnr_contact.setVisibility(View.GONE);
                    home_lnr_favorite.setVisibility(View.GONE);
                    home_lnr_legalInfo.setVisibility(View.GONE);
                    home_lnr_option_top.setBackgroundColor(Color.parseColor("#00000000"));

                }
            });
        }
    }

}
