/*
 * Shows a carousel of transport subcategories loaded from the database for the parent id in
 * Constants.ParentCatID, with a slide-down option menu above it. onCreate loads arr_cat, hides the
 * menu rows, then SetCarouselAdapter picks one of two carousel views from Constants.TransCatID and
 * fills mSelectedData with highlighted drawables. Selecting an item shows its highlighted bitmap
 * and copies that subcategory's id, family order, name and folder into shared Constants fields.
 * Clicking an item then opens SubcategoryActivity with that id, and onResume reselects the
 * carousel from Constants.CatFamilyOrderID. Screen views and taps are logged to both Quantcast and
 * Firebase.
 */
package com.cydaRa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.Application.DorvimexApplication;
import com.dorvimex.Application.PopupWindows;
import com.dorvimex.Utils.Constants;
import com.dorvimex.Utils.FontStyle;
import com.dorvimex.Utils.Utils;
import com.dorvimex.bean.Category;
import com.dorvimex.carousel.Carousel1;
import com.dorvimex.carousel.CarouselAdapter;
import com.dorvimex.carousel.CarouselItem;
import com.dorvimex.db.DatabaseHelper;
import com.dorvimex.enums.EnumAnalyticsEvents;
import com.dorvimex.enums.EnumCategory;
import com.dorvimex.error.report.AndroidLog;
import com.quantcast.measurement.service.QCLocation;
import com.quantcast.measurement.service.QuantcastClient;

import java.util.ArrayList;

public class TransportMainActivity extends Activity{
	
	/**
	 * The top row toggles the menu; the other five rows stay GONE until it is opened.
	 */
	private LinearLayout trasport_lnr_option_top,trasport_lnr_option,trasport_lnr_search,trasport_lnr_contact;
	private LinearLayout trasport_lnr_favorite,trasport_lnr_legalInfo;
	private Carousel1 carousel,carousel_commercial;
	/**
	 * Highlighted drawable for each carousel position, read by position in onItemSelected: four
	 * entries on the automotive branch, five on the other.
	 */
	public ArrayList<Integer> mSelectedData = new ArrayList<Integer>();
	private Animation animation;
	/**
	 * Subcategories of Constants.ParentCatID; carousel position i maps to arr_cat index i.
	 */
	ArrayList<Category> arr_cat = new ArrayList<Category>();
	/**
	 * True while the menu is open; it is cleared only when the hide animation ends.
	 */
	private boolean lnr_optionBoolean=false;
	private DatabaseHelper databaseHelper;
	private PopupWindows dorvimex_PopupWindows = new PopupWindows();
	//////// Quantcast Analytics
	@Override
	public void onStart()
	{
		super.onStart();
		// Opens a Quantcast session that onStop closes with activityStop.
		QuantcastClient.activityStart(this, Constants.QUANTCAST_APIKEY , getString(R.string.strHandset), null);
		QCLocation.setEnableLocationGathering(true);
		QuantcastClient.logEvent(getString(R.string.strTrasportation));
	}
	@Override
	public void onStop()
	{
		super.onStop();
		QuantcastClient.activityStop();
	}
	//////// Quantcast Analytics

	protected void onResume() {
		super.onResume();
		// The family order id is one-based and carousel positions are zero-based, so order 3
		// selects position 2. The carousel field is set in onCreate, which runs before onResume.
		carousel.setSelection(Constants.CatFamilyOrderID-1);

		DorvimexApplication.getFirebaseAnalytics().setCurrentScreen(this, getString(R.string.strTrasportation), this.getClass().getSimpleName());
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared parent category so it does not outlive this screen. A rotation keeps
		// it for the new instance.
		if(!isChangingConfigurations()){
			Constants.ParentCatID=0;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_transport_sub);

		TextView headerTextView = (TextView)findViewById(R.id.trasport_txt_header);
		headerTextView.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, TransportMainActivity.this));

		databaseHelper = new DatabaseHelper(this);  
		// Loaded once per creation; the selection listener reads it to map positions to
		// categories.
		arr_cat = databaseHelper.GetSubCategoryByParentCatId(Constants.ParentCatID);

		// Must run before any click, because transportClickListener and OptionMenu_Animation_hide
		// dereference these row fields.
		initialize_Controls();
		SetCarouselAdapter();
	}

	private void initialize_Controls() {

		trasport_lnr_option_top= (LinearLayout)findViewById(R.id.trasport_lnr_option_top);
		trasport_lnr_option = (LinearLayout)findViewById(R.id.trasport_lnr_option);
		trasport_lnr_search =(LinearLayout)findViewById(R.id.trasport_lnr_search);
		trasport_lnr_contact =(LinearLayout)findViewById(R.id.trasport_lnr_contact);
		trasport_lnr_favorite = (LinearLayout)findViewById(R.id.trasport_lnr_favorite);
		trasport_lnr_legalInfo = (LinearLayout)findViewById(R.id.trasport_lnr_legalInfo);

		// Starting with every row but the top one GONE matches lnr_optionBoolean starting false.
		trasport_lnr_option.setVisibility(View.GONE);
		trasport_lnr_search.setVisibility(View.GONE);
		trasport_lnr_contact.setVisibility(View.GONE);
		trasport_lnr_favorite.setVisibility(View.GONE);
		trasport_lnr_legalInfo.setVisibility(View.GONE);

	}

	private void SetCarouselAdapter() {

		// The non-automotive branch hides R.id.carousel and shows R.id.carousel_commercial; the
		// automotive branch leaves both views as the layout declares them.
		if(Constants.TransCatID == EnumCategory.TRANSPORTATION_AUTOMOTIVE.getCategoryID())
		{
			carousel = (Carousel1) findViewById(R.id.carousel);
			// These images are looked up by carousel position, so their order has to follow the
			// order of arr_cat.
			mSelectedData.add(R.drawable.box_21_active);
			mSelectedData.add(R.drawable.box_22_active);
			mSelectedData.add(R.drawable.box_23_active);
			mSelectedData.add(R.drawable.box_24_active);
		}
		else
		{
			carousel = (Carousel1) findViewById(R.id.carousel);
			carousel.setVisibility(View.GONE);
			carousel = (Carousel1) findViewById(R.id.carousel_commercial);
			carousel.setVisibility(View.VISIBLE);

			mSelectedData.add(R.drawable.box_26_active);
			mSelectedData.add(R.drawable.box_27_active);
			mSelectedData.add(R.drawable.box_28_active);
			mSelectedData.add(R.drawable.box_29_active);
			mSelectedData.add(R.drawable.box_30_active);
		}
				
		// Taps are ignored unless Constants.animation_end is true. The id sent is the TransCatID
		// written by the latest selection, and CLEAR_TOP with SINGLE_TOP reuses a
		// SubcategoryActivity already on the back stack instead of stacking a new one.
		carousel.setOnItemClickListener((CarouselAdapter<?> parent, View v, int position, long id) -> {
			if(Constants.animation_end == true)
			{
				Bundle bundle = new Bundle();
				bundle.putString(EnumAnalyticsEvents.EVENT_VIEW_ROAD_MAP.getParamName(), Constants.CatName);
				DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_VIEW_ROAD_MAP.getEventName(), bundle);
				QuantcastClient.logEvent(getString(R.string.strTrasportation) + " " + Constants.CatName + " View");

				// Closes the menu first so it is not left open when the user returns.
				OptionMenu_Animation_hide();

				// Clears the search and favorite flags so SubcategoryActivity opens in plain
				// browse mode.
				Constants.search = false;
				Constants.favorite = false;

				Intent intent = new Intent(TransportMainActivity.this,SubcategoryActivity.class);
				intent.putExtra(Constants.KEY_CAT_ID, Constants.TransCatID);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		carousel.setOnItemSelectedListener(new CarouselAdapter.OnItemSelectedListener() {

			// Keeps the last decoded highlight so it can be recycled before the next decode,
			// leaving at most one such bitmap alive at a time.
			private Bitmap mBitmap = null;

			@Override
			public void onItemSelected(CarouselAdapter<?> parent, View view, int position, long id) {

				try{
					carousel.resetViews();
					CarouselItem cv = carousel.getItemAtPos(position);
					if (cv != null) {
						if (mBitmap != null && !mBitmap.isRecycled()) {
							mBitmap.recycle();
							mBitmap = null;
						}
						// A position past the end of mSelectedData throws here; the catch below
						// absorbs it and the Constants update still runs.
						mBitmap = BitmapFactory.decodeResource(getResources(), mSelectedData.get(position));
						cv.setImageBitmap(mBitmap);
						Utils.playBeepSound(TransportMainActivity.this);
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}

				Log.e("Size:: ", ""+arr_cat.size());

				// Positions with no matching category leave the previous Constants values
				// unchanged.
				if(arr_cat.size()>0 && position < arr_cat.size()){
					Constants.TransCatID = arr_cat.get(position).getCategory_Id();
					Constants.CatFamilyOrderID = arr_cat.get(position).getCategory_FamilyOrderID();
					Constants.CatName = arr_cat.get(position).getCategoryName();
					Constants.CatFolderName = arr_cat.get(position).getCategoryFolderName();
					AndroidLog.e("CatID==", "CatID : "+Constants.TransCatID);
					AndroidLog.e("Category_FamilyOrder==", "Category_FamilyOrder : "+Constants.CatFamilyOrderID);
					AndroidLog.e("Name==", "CatName  : "+Constants.CatName);
					AndroidLog.e("CatFolderName==", ""+Constants.CatFolderName);
				}
			}

			@Override
			public void onNothingSelected(CarouselAdapter<?> parent) {

			}
		});
	}

	/**
	 * Dispatches on the tapped view's id: back and home both finish the screen, and each menu
	 * entry closes the menu before acting.
	 */
	public void transportClickListener(View v){

		if(v.getId()==R.id.imgBtnback || v.getId()==R.id.imgBtnHome)
		{
			finish();
		}

		else if(v.getId()==R.id.trasport_btn_option || v.getId()==R.id.trasport_lnr_option_top)
		{
			// The open path sets the flag at once, but the close path clears it only after the
			// animation, so a tap during slide-up calls the hide method again.
			if(lnr_optionBoolean == false){
				lnr_optionBoolean = true;
				// The top row is red while the menu is open and is reset to transparent when it
				// closes.
				trasport_lnr_option_top.setBackgroundColor(Color.parseColor("#cf262a")); 
				trasport_lnr_option.setVisibility(View.VISIBLE);
				trasport_lnr_search.setVisibility(View.VISIBLE);
				trasport_lnr_contact.setVisibility(View.VISIBLE);
				trasport_lnr_favorite.setVisibility(View.VISIBLE);
				trasport_lnr_legalInfo.setVisibility(View.VISIBLE);
				animation = AnimationUtils.loadAnimation(TransportMainActivity.this, R.anim.slide_down_scale);
				trasport_lnr_option.startAnimation(animation);
			}else{
				OptionMenu_Animation_hide();
			}
		}	

		else if(v.getId() == R.id.trasport_lnr_search){

			QuantcastClient.logEvent(getString(R.string.strTrasportation)+" "+getString(R.string.strSearchEvent));
			
			OptionMenu_Animation_hide();
			Intent intent = new Intent(TransportMainActivity.this, SearchActivity.class);
			startActivity(intent);
		}
		else if(v.getId() == R.id.trasport_lnr_contact)
		{
			Bundle bundle = new Bundle();
			bundle.putString(EnumAnalyticsEvents.EVENT_UI_ACTION.getParamName(), getString(R.string.strContactButton));
			DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_UI_ACTION.getEventName(), bundle);
			QuantcastClient.logEvent(getString(R.string.strTrasportation)+" "+getString(R.string.strContactEvent));
			
			OptionMenu_Animation_hide();
			Intent intent = new Intent(TransportMainActivity.this, ContactActivity.class);
			startActivity(intent);
		}
		else if(v.getId() == R.id.trasport_lnr_legalInfo)
		{
			Bundle bundle = new Bundle();
			bundle.putString(EnumAnalyticsEvents.EVENT_UI_ACTION.getParamName(), getString(R.string.strLegalButton));
			DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_UI_ACTION.getEventName(), bundle);
			QuantcastClient.logEvent(getString(R.string.strTrasportation)+" "+getString(R.string.strLegalEvent));
			
			OptionMenu_Animation_hide();
			dorvimex_PopupWindows.PopUp_LegalInfo_Screen(TransportMainActivity.this);
		}
		
		

	}
	
	/**
	 * Does nothing unless the option row is shown, so callers can call it whether or not the menu
	 * is open; isShown also requires every ancestor to be visible.
	 */
	private void OptionMenu_Animation_hide() {

		if(trasport_lnr_option.isShown())
		{
			animation = AnimationUtils.loadAnimation(TransportMainActivity.this, R.anim.slide_up_scale);
			trasport_lnr_option.startAnimation(animation);

			// The rows stay visible during the slide-up and are hidden only when the animation
			// ends, at which point the open flag is cleared.
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					lnr_optionBoolean = false;
					trasport_lnr_option.setVisibility(View.GONE); 
					trasport_lnr_search.setVisibility(View.GONE); 
					trasport_lnr_contact.setVisibility(View.GONE);
					trasport_lnr_favorite.setVisibility(View.GONE);
					trasport_lnr_legalInfo.setVisibility(View.GONE);
					trasport_lnr_option_top.setBackgroundColor(Color.parseColor("#00000000"));

				}
			});

		}
	}



}
