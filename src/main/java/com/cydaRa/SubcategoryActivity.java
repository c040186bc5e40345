/*
 * Shows one product category as a carousel of subcategory images, with a scrollable list of
 * attributes for the selected subcategory, all read from the local database through
 * DatabaseHelper. onCreate binds the views in initialize_Controls. GetSubCategoryDetails then
 * reads the category id from the intent, loads the subcategories and picks a start index from the
 * static Constants flags, and SetCoverFlowAdapter installs ImageAdapter and SelectListener on the
 * carousel. Each carousel selection updates selected_pos, the global Constants.SubCatID, the
 * subtitle, the attribute list, SubCatDetails and the favourite button. Clicks are routed by view
 * id through SubCatClickListener, and favourites are saved from SubCatDetails through two popups:
 * one lists existing groups and one creates a group.
 */
package com.cydaRa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.Application.CommonUtility;
import com.dorvimex.Application.FavoritePopUpWindow;
import com.dorvimex.Application.DorvimexApplication;
import com.dorvimex.Application.PopupWindows;
import com.dorvimex.Utils.Constants;
import com.dorvimex.Utils.FontStyle;
import com.dorvimex.Utils.Utils;
import com.dorvimex.adapter.AttributesAdapter;
import com.dorvimex.bean.AttributesValue;
import com.dorvimex.bean.Favourite;
import com.dorvimex.bean.SubCategory;
import com.dorvimex.bean.SubCategoryDetails;
import com.dorvimex.carousel.CoverFlow;
import com.dorvimex.db.DatabaseHelper;
import com.dorvimex.enums.EnumAnalyticsEvents;
import com.dorvimex.enums.EnumCategory;
import com.dorvimex.error.report.AndroidLog;
import com.quantcast.measurement.service.QuantcastClient;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity behind the act_subcategory layout; the fields below hold its views and the selection
 * state shared by the carousel, the attribute list and the favourite popups.
 */
public class SubcategoryActivity extends CommonUtility{

	/**
	 * listViewHeight is the summed row height from getTotalHeightofListView, recomputed whenever
	 * the attribute adapter is replaced; listViewHeightInLayout is the list's on-screen height,
	 * taken once after the first layout pass.
	 */
	int listViewHeight, listViewHeightInLayout;
	
	/**
	 * Holds whichever slide animation was loaded last, opening or closing;
	 * OptionMenu_Animation_hide attaches its end listener to it.
	 */
	private Animation animation;
	private LinearLayout subCate_lnr_option, subCate_lnr_option_top, subCate_lnr_search, subCate_lnr_contact,
	subCate_lnr_favorite, subCate_lnr_legalInfo;
	/**
	 * True while the options menu is open. It becomes true as soon as the open animation starts
	 * but false only when the close animation ends, so a tap during closing runs the close path
	 * again.
	 */
	private boolean lnr_optionBoolean = false;
	
	/**
	 * Attribute rows for the current subcategory. They are replaced, not appended to, on every
	 * selection and bound to lvAttributes through a new AttributesAdapter.
	 */
	private ArrayList<AttributesValue> arr_attValues = new ArrayList<AttributesValue>();
	/**
	 * Subcategories of catId in carousel order; carousel positions, selected_pos and the index k
	 * passed to SetCoverFlowAdapter all index into this list.
	 */
	private ArrayList<SubCategory> arr_SubCat = new ArrayList<SubCategory>();
	/**
	 * Details of the selected subcategory, loaded in SelectListener.onItemSelected. Both favourite
	 * popups write their rows from it, so until a selection has loaded it they see an empty
	 * object.
	 */
	private SubCategoryDetails SubCatDetails = new SubCategoryDetails();
	
	private TextView txt_Title, txt_subtitle, txt_search, txt_contact, txt_fav, txt_legalInfo;
	
	private PopupWindows dorvimex_PopupWindows = new PopupWindows();
	private DatabaseHelper databaseHelper;
	/**
	 * adapter is the carousel adapter. lastItemHeight and secondlastItemheight are side outputs of
	 * getTotalHeightofListView. ZoomImageName is set per selection and handed to
	 * ZoomProductActivity, and isAnimated is cleared when a middle carousel item is selected.
	 */
	private ImageAdapter adapter; int lastItemHeight, secondlastItemheight; String ZoomImageName; boolean isAnimated;
	private ListView lvAttributes;
	/**
	 * Row index the arrow buttons step from. onScroll overwrites it with the first visible row,
	 * and the down arrow overwrites it with the row after the last visible one.
	 */
	private int selectItemAttributes=0;
	/**
	 * Carousel position currently selected. ImageAdapter compares each position against it to
	 * choose the hover image, and the View Details button opens the product at this index.
	 */
	private int selected_pos=0;
	/**
	 * Set from the attribute list's child count after loading. onScroll declares its own local
	 * with the same name, so scrolling does not change this field.
	 */
	int last=0;
	private static String TAG=SubcategoryActivity.class.getName();
	/**
	 * Category id from the launching intent, 0 when the extra is absent; every attribute query
	 * pairs it with a subcategory id.
	 */
	int catId=0;
	FavoritePopUpWindow favoriteWindow;
	private ImageButton btnFavourite;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
	 super.onStart();
	 	// Starts the Quantcast measurement session, then logs a view of this screen labelled with
	 	// the handset label, the current global category name and the roadmap screen label.
	 	QuantcastClient.activityStart(SubcategoryActivity.this, Constants.QUANTCAST_APIKEY, getString(R.string.strHandset), null);
	 	QuantcastClient.logEvent(getString(R.string.strHandset)+" "+Constants.CatName+" "+ getString(R.string.strRoadmapScreen));
	}
	
	@Override
	public void onStop() {
	 super.onStop();
	 onLowMemory();
	
	 	// Paired with activityStart in onStart.
	 	QuantcastClient.activityStop();
	}
	
	 @Override
	 	protected void onResume() {
	 		super.onResume();
	 		// Reports this screen to Firebase Analytics on each resume, including returns from the
	 		// detail, zoom, search and contact screens.
	 		DorvimexApplication.getFirebaseAnalytics().setCurrentScreen(this, this.getString(R.string.strProductRoadMap), getClass().getSimpleName());
	 	}
    
    
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_subcategory);
		
		databaseHelper = new DatabaseHelper(this);
		favoriteWindow=new FavoritePopUpWindow(SubcategoryActivity.this);
		
		// initialize_Controls must run first. GetSubCategoryDetails writes to txt_Title,
		// txt_subtitle and lvAttributes, and the layout listener below is attached to
		// lvAttributes, all of which are bound there.
		initialize_Controls();
		GetSubCategoryDetails();
		lvAttributes.getViewTreeObserver().addOnGlobalLayoutListener(
	            new ViewTreeObserver.OnGlobalLayoutListener() {
	                @Override
	                public void onGlobalLayout() {
	                	// gets called after layout has been done but before display,
	                    // so we can get the height of the list
	                	listViewHeightInLayout=lvAttributes.getHeight();
	                	// Removing the listener keeps listViewHeightInLayout at the height from
	                	// the first layout; later layouts, such as after an adapter swap, do not
	                	// overwrite it.
	                	lvAttributes.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	                }


	            });
		
		 // Keeps the up and down arrow buttons in step with which end of the attribute list is
		 // clipped, and refreshes selectItemAttributes for the up arrow.
		 lvAttributes.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				// Records the first visible row for the up arrow. The branches below are tested in
				// order, so when both ends are clipped only the up arrow shows. For example, ten
				// rows scrolled to the top, with row 0 at top 0 and the last attached row reaching
				// below the list, take the second branch and show only the down arrow.
				selectItemAttributes=lvAttributes.getFirstVisiblePosition();
				// Index of the last attached row view, not an adapter position. With no attached
				// rows it is -1, but then getChildAt(0) is null and both branches that use it are
				// skipped.
				int last=lvAttributes.getChildCount() - 1;
				 // Show the up or down arrow depending on which end of the list is cut off
	              if (lvAttributes.getChildAt(0) != null && lvAttributes.getChildAt(0).getTop() < 0)
	              {
	            	  findViewById(R.id.subCate_btn_arrUp).setVisibility(View.VISIBLE);
	            	  findViewById(R.id.subCate_btn_arrDown).setVisibility(View.INVISIBLE);
	            	  AndroidLog.e("onScroll => ","lvAttributes.getChildAt(0).getTop() < 0");
	              }
	              else if(lvAttributes.getChildAt(0) != null && lvAttributes.getChildAt(last).getBottom() > lvAttributes.getHeight())
	              {
	            	  findViewById(R.id.subCate_btn_arrUp).setVisibility(View.INVISIBLE);
	            	  findViewById(R.id.subCate_btn_arrDown).setVisibility(View.VISIBLE);
	            	  AndroidLog.e("onScroll => ","lvAttributes.getChildAt(last).getBottom() > lvAttributes.getHeight()");
	              }
	              else if (lvAttributes.getChildCount() == (lvAttributes.getCount()))
	              {
	            	  // Reached when every adapter row has a view attached, for example 4 rows and
	            	  // 4 children, or an empty list with 0 and 0; both arrows are hidden.
	            	  findViewById(R.id.subCate_btn_arrUp).setVisibility(View.INVISIBLE);
	            	  findViewById(R.id.subCate_btn_arrDown).setVisibility(View.INVISIBLE);
	            	  AndroidLog.e("onScroll => ","All items are visible");
	              }
	              else
	              {
	            	  // Fallback when neither end was found clipped but not every row is attached;
	            	  // only the up arrow is shown.
	            	  findViewById(R.id.subCate_btn_arrUp).setVisibility(View.VISIBLE);
	            	  findViewById(R.id.subCate_btn_arrDown).setVisibility(View.INVISIBLE);
	            	  AndroidLog.e("onScroll => ","Else......");
	            	  
	              }
				
			}
		});
	}

	private void initialize_Controls() {

		txt_Title=((TextView) findViewById(R.id.subCate_txt_header));
		txt_Title.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, this));
		txt_subtitle=((TextView) findViewById(R.id.subCate_txt_title));
		txt_subtitle.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, this));
		
		subCate_lnr_option_top=(LinearLayout) findViewById(R.id.subCate_lnr_option_top);
		subCate_lnr_option = (LinearLayout) findViewById(R.id.subCate_lnr_option);
		subCate_lnr_search = (LinearLayout) findViewById(R.id.subCate_lnr_search);
		subCate_lnr_contact = (LinearLayout) findViewById(R.id.subCate_lnr_contact);
		subCate_lnr_favorite = (LinearLayout) findViewById(R.id.subCate_lnr_favorite);
		subCate_lnr_legalInfo = (LinearLayout) findViewById(R.id.subCate_lnr_legalInfo);

		// The menu rows start hidden to match lnr_optionBoolean being false, so the first tap on
		// the option button opens them.
		subCate_lnr_option.setVisibility(View.GONE);
		subCate_lnr_search.setVisibility(View.GONE);
		subCate_lnr_contact.setVisibility(View.GONE);
		subCate_lnr_favorite.setVisibility(View.GONE);
		subCate_lnr_legalInfo.setVisibility(View.GONE);
		
		txt_search = (TextView) findViewById(R.id.subCate_txt_search);
		txt_contact = (TextView) findViewById(R.id.subCate_txt_contact);
		txt_fav = (TextView) findViewById(R.id.subCate_txt_favorite);
		txt_legalInfo = (TextView) findViewById(R.id.subCate_txt_legalInfo);
		
		txt_search.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, this));
		txt_contact.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, this));
		txt_fav.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, this));
		txt_legalInfo.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, this));
		
		lvAttributes=(ListView) findViewById(R.id.att_listV);
		lvAttributes.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		btnFavourite=((ImageButton) findViewById(R.id.btnFavourite));
		
		// Removes every occurrence of "Automotive", or failing that of "Commercial Vehicle", from
		// the global category name for the header. Spaces are not trimmed, so "Automotive Sensors"
		// shows as " Sensors".
		if(Constants.CatName.contains("Automotive")){
			txt_Title.setText(Constants.CatName.replace("Automotive", ""));
		}else if(Constants.CatName.contains("Commercial Vehicle")){
			txt_Title.setText(Constants.CatName.replace("Commercial Vehicle", ""));
		}else {
			 txt_Title.setText(Constants.CatName);}
	
	}
	
	 /**
	  * Measures every row by asking the adapter for a fresh row view with unspecified size, so the
	  * result is the full content height whatever is on screen. Each row adds its height plus one
	  * divider, then dividerHeight × (count − 1) is added on top: three 50 px rows with 2 px
	  * dividers give 3 × 52 + 2 × 2 = 160. The adapter must be set before calling.
	  */
	 public int getTotalHeightofListView(ListView listView){
		    ListAdapter mAdapter = listView.getAdapter();
		    
		    int totalHeight = 0;
		    // Reset so that a one-row list reports 0 here; lastItemHeight is written only when the
		    // loop reaches the final row.
		    secondlastItemheight=0;
		    
		    for (int i = 0; i < listView.getCount(); i++) {
		        View mView = mAdapter.getView(i, null, listView);
		        
		        mView.measure(
		                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
		                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		        
		        totalHeight += mView.getMeasuredHeight()+listView.getDividerHeight();
		        if(i == listView.getCount() - 1 ){
		        	lastItemHeight = mView.getMeasuredHeight();
		        }
		        else if(i == listView.getCount() -2 ){
		        	secondlastItemheight = mView.getMeasuredHeight();
		        }
		      
		    }
		    
		    
		    totalHeight +=(listView.getDividerHeight() * (mAdapter.getCount() - 1));
		  return totalHeight;
	}
	 
	private void GetSubCategoryDetails() {
		catId = getIntent().getIntExtra(Constants.KEY_CAT_ID, 0);
		try {
			int k;
			// Loads the carousel items. When the category has none, the carousel gets no adapter,
			// and because arr_attValues stays empty the attribute list gets none either.
			arr_SubCat = databaseHelper.getSubcategoriesByCatId(catId);
			if(arr_SubCat.size()>0){
				
				// Chooses the starting item: the subcategory found by search, the one opened from
				// favourites, or else the first. In the first two cases the index k from the
				// second query's list is used as a position in arr_SubCat, so both queries must
				// return rows in the same order. If no id matches, SetCoverFlowAdapter is never
				// called; the loops do not break, so every match rebuilds the carousel.
				if(Constants.search){
					ArrayList<SubCategory> arrSub=databaseHelper.getSubcategoryNameByCatId(catId);
						for(k=0;k<arrSub.size();k++){		
							if(Constants.SearchSubCatId==(arrSub.get(k).getSubcategoryID())){
								// The title shows the full category name here, undoing the word
								// removal from initialize_Controls; the subtitle is not set in
								// this path.
								txt_Title.setText(Constants.CatName);
								arr_attValues=databaseHelper.getAttributesBySubId(Constants.SearchSubCatId, catId);
								SetCoverFlowAdapter(k);
							}
						}
				}else if(Constants.favorite){
					ArrayList<SubCategory> arrSub=databaseHelper.getSubcategoryNameByCatId(catId);
						for(k=0;k<arrSub.size();k++){		
							if(Constants.SubCatID==(arrSub.get(k).getSubcategoryID())){
								txt_Title.setText(Constants.CatName);
								arr_attValues=databaseHelper.getAttributesBySubId(Constants.SubCatID, catId);
								SetCoverFlowAdapter(k);
							}
						}
				}else{
					
							// Keeps only the text before the first underscore of the family name,
							// so "Alpha_Beta" becomes "Alpha"; names without an underscore are
							// used whole.
							String sub=arr_SubCat.get(0).getProductFamilyName().contains("_") ? arr_SubCat.get(0).getProductFamilyName().split("_")[0] : arr_SubCat.get(0).getProductFamilyName();
							
							txt_subtitle.setText(sub);
							// Constants.SubCatID is static, so the chosen subcategory is also
							// visible to any other code that reads it.
							Constants.SubCatID=arr_SubCat.get(0).getSubcategoryID();
							arr_attValues=databaseHelper.getAttributesBySubId(Constants.SubCatID, catId);
							SetCoverFlowAdapter(0);
				}
				
					
			}
			
			// The adapter is only replaced when there are rows, because getTotalHeightofListView
			// needs a non-empty adapter in place.
			if(arr_attValues.size()>0){
				
				AttributesAdapter Adapter = new AttributesAdapter(SubcategoryActivity.this, arr_attValues);
				lvAttributes.setAdapter(Adapter);
				lvAttributes.invalidate();
				lvAttributes.setSelection(0);
				listViewHeight = getTotalHeightofListView(lvAttributes);
				last=lvAttributes.getChildCount() - 1;
			}
			

		} catch (Exception e) {
			// Any failure while loading is printed and swallowed, leaving the screen with whatever
			// was bound before the exception.
			e.printStackTrace();
		}
	}
	
	/**
	 * Carousel selection handler. The constructor ignores its context argument, and the handler
	 * uses the enclosing activity for everything.
	 */
	private class SelectListener implements AdapterView.OnItemSelectedListener{

		SelectListener(Context applicationContext) {
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
			try
			{
				Utils.playBeepSound(SubcategoryActivity.this);
				TextView txt_indicator = (TextView) findViewById(R.id.txt_indicator);
				// One-based indicator, so position 2 of seven items shows "3 of 7".
				txt_indicator.setText((position + 1) + " of " + adapter.getCount());
				
				// For seven items, positions 1 through 5 clear isAnimated; the first and last
				// positions leave it unchanged.
				if(position!=0 && position<arr_SubCat.size() - 1){
					isAnimated=false;
				}
				
				// selected_pos must change before notifyDataSetChanged so that ImageAdapter
				// redraws the new position with its hover image and the old one with its normal
				// image.
				selected_pos = position;
				adapter.notifyDataSetChanged();
				
				if(arr_SubCat.size()>0){
					// Stores the selection in the static Constants.SubCatID, which the attribute
					// and details queries below read back.
					Constants.SubCatID=arr_SubCat.get(selected_pos).getSubcategoryID();
					ZoomImageName=arr_SubCat.get(selected_pos).getZoomImage();
					String sub=arr_SubCat.get(selected_pos).getProductFamilyName().contains("_") ? arr_SubCat.get(selected_pos).getProductFamilyName().split("_")[0] : arr_SubCat.get(selected_pos).getProductFamilyName();
					
					txt_subtitle.setText(sub);
					arr_attValues =databaseHelper.getAttributesBySubId(Constants.SubCatID, catId);
					if(arr_attValues.size()>0){
						// This local adapter hides the activity's carousel adapter field, but only
						// inside this block.
						AttributesAdapter adapter=new AttributesAdapter(SubcategoryActivity.this, arr_attValues);
						lvAttributes.setAdapter(adapter);
						
						listViewHeight=getTotalHeightofListView(lvAttributes);
						lvAttributes.invalidate();
					}else{
						// Clearing the adapter when the new subcategory has no attributes stops
						// the previous subcategory's rows from staying visible.
						lvAttributes.setAdapter(null);
					}
					
					// Refreshes the details that both favourite popups save from.
					SubCatDetails=databaseHelper.getSubcategoryDetailsById(Constants.SubCatID);
					
					// Favourite state is matched by product folder name. An existing favourite
					// shows the active icon and disables the button.
					if(databaseHelper.isFavorites(SubCatDetails.getProductFolderName())){
						btnFavourite.setImageResource(R.drawable.fav_active);
						btnFavourite.setEnabled(false);
					}else{
						btnFavourite.setImageResource(R.drawable.fav);
						btnFavourite.setEnabled(true);
					}
					
				}
				
				
				AndroidLog.i("onItemSelected ----->", position + "");
			}
			catch (Exception e) {
				// A failure during selection is printed and swallowed; views already updated
				// before the exception keep their new state.
				e.printStackTrace();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	/**
	 * Rebuilds the carousel with a new ImageAdapter and SelectListener, starting at index k of
	 * arr_SubCat. selected_pos is set first so the first draw already shows item k with its hover
	 * image. Item spacing is chosen from the category id of item k, and ids not listed fall
	 * through to 2.
	 */
	private void SetCoverFlowAdapter(int k) {
		
		selected_pos=k;
		CoverFlow gallery = (CoverFlow) findViewById(R.id.coverflowid);
		gallery.setOnItemSelectedListener(new SelectListener(this));
		adapter=new ImageAdapter(this,arr_SubCat);
		gallery.setAdapter(adapter);
		 // Moves to k with animation; later transitions between items take 100 ms.
		 gallery.setSelection(k, true);
		 gallery.setAnimationDuration(100);
		 
		 
		 if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.MEMORY_CARD_SOCKETS.getCategoryID())
		 {
			 gallery.setSpacing(10);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.SLIM_STACK.getCategoryID())
		 {
			 gallery.setSpacing(10);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.BRAD_MI_12.getCategoryID())
		 {
			 gallery.setSpacing(15);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.AUTO_BODY_ELECTRONICS.getCategoryID())
		 {
			 gallery.setSpacing(15);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.COMM_BODY_ELECTRONICS.getCategoryID())
		 {
			 gallery.setSpacing(15);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.COMM_ELECTRIFICATION.getCategoryID())
		 {
			 gallery.setSpacing(15);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.COMM_BODY_SAFETY_CHASSIS.getCategoryID())
		 {
			 gallery.setSpacing(15);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.COMM_IN_VEHICLE_NETWORK.getCategoryID())
		 {
			 gallery.setSpacing(15);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.BACK_PLANE_SYSTEMS.getCategoryID())
		 {
			 gallery.setSpacing(15);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.EDGE_LINE_MEZZANINE_CONNECTORS.getCategoryID())
		 {
			 gallery.setSpacing(25);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.FFC_FPC_RIGHT_ANGLE.getCategoryID())
		 {
			 gallery.setSpacing(25);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.MODULAR_JACKS_AND_PLUGS.getCategoryID())
		 {
			 gallery.setSpacing(25);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.AUTO_BODY_SAFETY_CHASSIS.getCategoryID())
		 {
			 gallery.setSpacing(25);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.AUTO_POWER_TRAIN.getCategoryID())
		 {
			 gallery.setSpacing(25);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.COMM_POWER_TRAIN.getCategoryID())
		 {
			 gallery.setSpacing(25);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.MICROMINIATURE_W_TO_B.getCategoryID())
		 {
			 gallery.setSpacing(30);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.FFC_FPC_VERTICAL.getCategoryID())
		 {
			 gallery.setSpacing(80);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.MEMORY_MODULE_SOCKETS.getCategoryID())
		 {
			 gallery.setSpacing(80);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.RF_CONNECTORS.getCategoryID())
		 {
			 gallery.setSpacing(80);
		 }
		 else if(arr_SubCat.get(selected_pos).getCategory_Id() == EnumCategory.STANDARD_ANTENNAS.getCategoryID())
		 {
			 gallery.setSpacing(80);
		 }
		 else
		 {
			 gallery.setSpacing(2);
		 }
		
		
		// Tapping a carousel item opens the tapped position, which may differ from selected_pos,
		// in ProductDetails_Activity; both analytics services receive the subtitle and header text
		// first.
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				bundle.putString(EnumAnalyticsEvents.EVENT_VIEW_PRODUCT.getParamName(), String.format(getString(R.string.strRoadmap),txt_subtitle.getText().toString(),txt_Title.getText().toString()));
				DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_VIEW_PRODUCT.getEventName(), bundle);
						
				QuantcastClient.logEvent(getString(R.string.strProductScreen)+" "+txt_subtitle.getText().toString()+" View Event Details", txt_Title.getText().toString()+" Roadmap");
				// An empty product URL shows a no-data toast instead of opening the details
				// screen.
				if(!arr_SubCat.get(position).getProductFamilyUrl().isEmpty()){
					Intent intent=new Intent(SubcategoryActivity.this,ProductDetails_Activity.class);
					intent.putExtra(Constants.KEY_PRODUCT_NAME, arr_SubCat.get(position).getProductFamilyName());
					intent.putExtra(Constants.KEY_PRODUCT_URL, arr_SubCat.get(position).getProductFamilyUrl());
					// CLEAR_TOP with SINGLE_TOP reuses a ProductDetails_Activity already in the
					// task and removes the activities above it, rather than stacking a second
					// copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}else{
					Toast.makeText(SubcategoryActivity.this,getString(R.string.str_alert_no_data_found),Toast.LENGTH_LONG).show();
				}
				// Closes the options menu if it is open; OptionMenu_Animation_hide does nothing
				// when the menu is hidden.
				OptionMenu_Animation_hide();
			}
		});
	}
	
	
	/**
	 * Single click handler for this screen's buttons and menu rows, dispatched by view id. It is
	 * public and takes one View, the signature Android needs for click handlers named in a layout.
	 * Most branches close the options menu before acting.
	 */
	public void SubCatClickListener(View v){
		
		if(v.getId()==R.id.subCate_btn_back)
		{
			QuantcastClient.logEvent(getString(R.string.strProductScreen)+" "+ getString(R.string.strBackEvent));
			finish();	
		}	
		else if(v.getId()==R.id.subCate_btn_home)
		{
			QuantcastClient.logEvent(getString(R.string.strProductScreen)+" "+ getString(R.string.strHomeEvent));
			Intent intent=new Intent(SubcategoryActivity.this, HomeActivity.class);
			// Returns to an existing HomeActivity, clearing the activities above it, then finishes
			// this one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}
		else if (v.getId() == R.id.subCate_btn_option || v.getId()==R.id.subCate_lnr_option_top) {
			
			
				// Opening shows every menu row and plays the slide-down animation. Closing goes
				// through OptionMenu_Animation_hide, so the rows are hidden only after the
				// slide-up ends.
				if (lnr_optionBoolean == false) {
					lnr_optionBoolean = true;
					subCate_lnr_option_top.setBackgroundColor(Color.parseColor("#cf262a"));
					subCate_lnr_option.setVisibility(View.VISIBLE);
					subCate_lnr_search.setVisibility(View.VISIBLE);
					subCate_lnr_contact.setVisibility(View.VISIBLE);
					subCate_lnr_favorite.setVisibility(View.VISIBLE);
					subCate_lnr_legalInfo.setVisibility(View.VISIBLE);
					animation = AnimationUtils.loadAnimation(this,R.anim.slide_down_scale);
					subCate_lnr_option.startAnimation(animation);
				} else {
					OptionMenu_Animation_hide();
				}
		}
		else if(v.getId()==R.id.subCate_lnr_search){
			QuantcastClient.logEvent(getString(R.string.strProductScreen)+" "+ getString(R.string.strSearchEvent));
			 startActivity(new Intent(this, SearchActivity.class));
			OptionMenu_Animation_hide();
		}
		else if(v.getId()==R.id.subCate_lnr_favorite){
			QuantcastClient.logEvent(getString(R.string.strProductScreen)+" "+ getString(R.string.strFavoriteEvent));
			OptionMenu_Animation_hide();
			// Constants.favorite is the same static flag GetSubCategoryDetails checks to start the
			// carousel at Constants.SubCatID.
			Constants.favorite=true;
			Constants.SubCategory=true;
			favoriteWindow.PopUp_Favorite_Screen(SubcategoryActivity.this);
		}	
		else if(v.getId()==R.id.subCate_lnr_contact){
			Bundle bundle = new Bundle();
			bundle.putString(EnumAnalyticsEvents.EVENT_UI_ACTION.getParamName(), getString(R.string.strContactButton));
			DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_UI_ACTION.getEventName(), bundle);
			QuantcastClient.logEvent(getString(R.string.strProductScreen)+" "+ getString(R.string.strContactEvent));
			OptionMenu_Animation_hide();
			 startActivity(new Intent(this, ContactActivity.class));
		}else if(v.getId()==R.id.subCate_lnr_legalInfo){
			Bundle bundle = new Bundle();
			bundle.putString(EnumAnalyticsEvents.EVENT_UI_ACTION.getParamName(), getString(R.string.strLegalButton));
			DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_UI_ACTION.getEventName(), bundle);
			QuantcastClient.logEvent(getString(R.string.strProductScreen)+" "+ getString(R.string.strLegalEvent));
			OptionMenu_Animation_hide();
			 dorvimex_PopupWindows.PopUp_LegalInfo_Screen(this);
		} else if (v.getId() == R.id.subCate_btn_expand) {
			Bundle bundle = new Bundle();
			bundle.putString(EnumAnalyticsEvents.EVENT_UI_ACTION.getParamName(), getString(R.string.strEventZoomButton));
			DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_UI_ACTION.getEventName(), bundle);
			QuantcastClient.logEvent(getString(R.string.strHandset)+" "+txt_Title.getText().toString()+" "+ getString(R.string.strRoadmapScreen)+" ZoomOut event");
			OptionMenu_Animation_hide();
			Intent iZoom = new Intent(this, ZoomProductActivity.class);
			// ZoomImageName is set only by a carousel selection, so before the first selection
			// this extra is null.
			iZoom.putExtra("ZoomImageName", ZoomImageName);
			iZoom.putExtra("CategoryName", txt_Title.getText().toString());
			startActivity(iZoom);
		}
		else if (v.getId() == R.id.subCate_btn_arrUp) {
			OptionMenu_Animation_hide();
				// Steps one row above the first visible row: a first visible row of 4 scrolls to
				// 3, while a first visible row of 1 becomes 0 and takes the else branch to the
				// top. Because onScroll rewrites selectItemAttributes, each press starts from the
				// current scroll position.
				--selectItemAttributes;
				
				if(selectItemAttributes>0)
				{
				AndroidLog.e("item==", ""+selectItemAttributes);
				lvAttributes.smoothScrollToPosition(selectItemAttributes);
				lvAttributes.invalidate();
				}
				else
				{	
					lvAttributes.smoothScrollToPosition(0);
				}

		}
		else if (v.getId() == R.id.subCate_btn_arrDown) {
			OptionMenu_Animation_hide();
			// Moves to the row below the last visible one.
			selectItemAttributes=lvAttributes.getLastVisiblePosition() + 1;
			
			AndroidLog.e("item==", ""+selectItemAttributes);
			
			// Scrolls only when a row exists past the visible ones. With 8 rows and row 7 visible
			// the target is 8 and nothing happens; with row 5 last visible, the list scrolls to 6.
			if(selectItemAttributes!= arr_attValues.size()){
				lvAttributes.smoothScrollToPosition(selectItemAttributes);
				lvAttributes.invalidate();
			}
		} 
		else if (v.getId() == R.id.subCate_btn_viewdetails) {
			
			Bundle bundle = new Bundle();
			bundle.putString(EnumAnalyticsEvents.EVENT_VIEW_PRODUCT.getParamName(), String.format(getString(R.string.strRoadmap),txt_subtitle.getText().toString(),txt_Title.getText().toString()));
			DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_VIEW_PRODUCT.getEventName(), bundle);
			
			QuantcastClient.logEvent(getString(R.string.strProductScreen)+" "+txt_subtitle.getText().toString()+" "+ getString(R.string.strRoadmapScreen),"View Details Button ");
			OptionMenu_Animation_hide();
			// Unlike an item tap, this opens the item at selected_pos and adds no intent flags.
			if (!arr_SubCat.get(selected_pos).getProductFamilyUrl().isEmpty()) {
				Intent i = new Intent(SubcategoryActivity.this, ProductDetails_Activity.class);
				i.putExtra(Constants.KEY_PRODUCT_NAME,arr_SubCat.get(selected_pos).getProductFamilyName());
				i.putExtra(Constants.KEY_PRODUCT_URL,arr_SubCat.get(selected_pos).getProductFamilyUrl());
				startActivity(i);
			}  else {
				Toast.makeText(SubcategoryActivity.this,getString(R.string.str_alert_no_data_found),Toast.LENGTH_LONG).show();
			}
		}
		else if(v.getId()==R.id.btnFavourite){
			// With at least one saved group the user picks a group; with none, whether null or
			// empty, the new-group popup opens directly.
			ArrayList<Favourite> arr_fav=databaseHelper.getAllFavoritesGroup();
			if (arr_fav != null && arr_fav.size() > 0) {
				Create_FavoritesSubCategory(arr_fav);
			} else {
				CreateGroupName();
			}
			
			QuantcastClient.logEvent(getString(R.string.strProductDetailScreen)+" "+ getString(R.string.strFavoriteEvent));
		}
	}
	/**
	 * Acts only when the menu is on screen. The rows and the flag are reset in onAnimationEnd, so
	 * the menu stays visible while it slides up.
	 */
	private void OptionMenu_Animation_hide() {
		if (subCate_lnr_option.isShown()) {
			animation = AnimationUtils.loadAnimation(this,R.anim.slide_up_scale);
			subCate_lnr_option.startAnimation(animation);

			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Clearing the flag here, not before the animation, means the next option tap
					// opens the menu only once it has fully closed.
					lnr_optionBoolean = false;
					subCate_lnr_option.setVisibility(View.GONE);
					subCate_lnr_search.setVisibility(View.GONE);
					subCate_lnr_contact.setVisibility(View.GONE);
					subCate_lnr_favorite.setVisibility(View.GONE);
					subCate_lnr_legalInfo.setVisibility(View.GONE);
					// "#00000000" parses as fully transparent ARGB, which removes the header
					// colour set when the menu opened.
					subCate_lnr_option_top.setBackgroundColor(Color.parseColor("#00000000"));
				}
			});
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the activity, and the event still goes on to the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Popup listing the existing favourite groups as radio buttons. OK saves SubCatDetails into
	 * the checked group, Cancel closes it, and the add-group button switches to CreateGroupName.
	 */
	public void Create_FavoritesSubCategory(ArrayList<Favourite> arr_fav){
		  
		
		LayoutInflater inflater = getLayoutInflater();
		View popupView = inflater.inflate(R.layout.popup_favorite_subcategory, null);
		
		final RadioGroup rg_selectfav=(RadioGroup) popupView.findViewById(R.id.radiogroup_selectfav);
		 
		// giving width and hight to popup window..
		final PopupWindow favorite_popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Sized from the global device dimensions: a 1080 by 1920 screen gives 981 by 1280 pixels,
		// because the cast truncates 981.8.
		favorite_popupWindow.setWidth((int)(Constants.device_width/1.1));
		favorite_popupWindow.setHeight((int)(Constants.device_height/1.5));
		
		
		// showing pop-up on center of window..
		favorite_popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0) ;
		favorite_popupWindow.setOutsideTouchable(true);
		
	 
		RadioButton radioButton=null;
		for (int i = 0; i < arr_fav.size(); i++) {
			
			radioButton = new RadioButton(this);
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(350, ViewGroup.LayoutParams.WRAP_CONTENT);
			radioButton.setLayoutParams(layoutParams);
			radioButton.setGravity(Gravity.CENTER_VERTICAL);
			radioButton.setButtonDrawable(new StateListDrawable());// remove radio button icon
			radioButton.setText(arr_fav.get(i).getGroupName());
			radioButton.setTextColor(getResources().getColor(R.color.black));
			// Each button's id is its index in arr_fav, so getCheckedRadioButtonId maps straight
			// back to the group; ids start at 0.
			radioButton.setId(i);
			radioButton.setPadding(5, 0, 5, 0);
			// The default check mark is replaced by an empty drawable, and the platform radio
			// drawable is drawn to the right of the text instead.
			radioButton.setCompoundDrawablesWithIntrinsicBounds( 0,0, android.R.drawable.btn_radio, 0);
			rg_selectfav.addView(radioButton,i);
		}

		Button btnOk = (Button) popupView.findViewById(R.id.btn_ok);
		btnOk.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, getApplicationContext()));
		btnOk.setOnClickListener(new View.OnClickListener() 
		    { @Override public void onClick(final View v) 
		        {
		        try {
		        	 
		        	 // getCheckedRadioButtonId returns -1 when nothing is checked, so OK does
		        	 // nothing and the popup stays open until a group is chosen; 0 is a valid id
		        	 // here.
		        	 if (rg_selectfav.getCheckedRadioButtonId()>=0) {
		        		String strStatus =databaseHelper.insertFavoritesByGroup(SubCatDetails.getProductFamilyName(),
								SubCatDetails.getCategoryDisplayName(),
								SubCatDetails.getCategoryName(),
								SubCatDetails.getProductFolderName(),
								arr_fav.get(rg_selectfav.getCheckedRadioButtonId()).getGroupName(),
								SubCatDetails.getCategory_Id());
						
		        		// The result is compared with string resources, so the status strings
		        		// returned by insertFavoritesByGroup must match those resources exactly.
		        		if(strStatus.equals(getString(R.string.allready_inserted))){
		        			favorite_popupWindow.dismiss();
		        			dialog_Alert(getString(R.string.family_allreaddy_exists)+" "+arr_fav.get(rg_selectfav.getCheckedRadioButtonId()).getGroupName()+" group", SubcategoryActivity.this);
		        		}
		        		else if(strStatus.equals(getString(R.string.inserting))){
		        			
		        			Bundle bundle = new Bundle();
		        			bundle.putString(EnumAnalyticsEvents.EVENT_FAVOURITE_PRODUCT.getParamName(), String.format(getString(R.string.strRoadmap),txt_subtitle.getText().toString(),txt_Title.getText().toString()));
		        			DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_FAVOURITE_PRODUCT.getEventName(), bundle);
		        			
		        			
		        			favorite_popupWindow.dismiss();
		        			dialog_Alert(getString(R.string.subCat_add_togroup)+" "+arr_fav.get(rg_selectfav.getCheckedRadioButtonId()).getGroupName()+" group", SubcategoryActivity.this);
		        			// Only the icon changes here; the button stays enabled until the next
		        			// carousel selection checks the database again.
		        			btnFavourite.setImageResource(R.drawable.fav_active);
		        		}
		        		else{
		        			favorite_popupWindow.dismiss();
							dialog_Alert("Error", SubcategoryActivity.this);
		        		} 
		        	}
		        	
		        } catch (Exception e) {
					// On failure the helper is closed and the popup closes with the error alert.
					databaseHelper.close();
					e.printStackTrace();
					favorite_popupWindow.dismiss();
					dialog_Alert("Error", SubcategoryActivity.this);
				}
		        }
		    });
		Button btnCancel = (Button) popupView.findViewById(R.id.btn_cancel);
		btnCancel.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, getApplicationContext()));
		btnCancel.setOnClickListener(new View.OnClickListener() 
		    { @Override public void onClick(final View v) 
		        {
		    	if (favorite_popupWindow.isShowing()) {
		    		favorite_popupWindow.dismiss();
				}
		    }}
		    );
		
		Button btnNew_Group = (Button) popupView.findViewById(R.id.btn_addgroup);
		btnNew_Group.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, getApplicationContext()));
		btnNew_Group.setOnClickListener(new View.OnClickListener() 
		    { @Override public void onClick(final View v) 
		        {
		    	   // Dismissed before the other popup opens, so only one popup is on screen.
		    	   favorite_popupWindow.dismiss();
		    	 	CreateGroupName();
		          }
		    });
		
	}
	
	
	/**
	 * Popup asking for a new group name; OK inserts SubCatDetails under that name once the name is
	 * confirmed not to be taken.
	 */
	public void CreateGroupName(){
		  
		LayoutInflater inflater = getLayoutInflater();
		View popupView = inflater.inflate(R.layout.popup_create_group, null);
		 
	   // giving width and hight to popup window..
		final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setWidth((int)(Constants.device_width/1.1));
		
		
		// showing pop-up on center of window..
		popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0) ;
		popupWindow.setOutsideTouchable(true);
		
		 final EditText edtFile = (EditText) popupView.findViewById(R.id.edt_favoritesfoldername);
		Button btnOk = (Button) popupView.findViewById(R.id.btn_ok);
		btnOk.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, getApplicationContext()));
		btnOk.setOnClickListener(new View.OnClickListener() 
		    { @Override public void onClick(final View v) 
		        {
		    	   // The name is trimmed before every use, so "  Sensors " is checked and stored
		    	   // as "Sensors". A blank name shows a prompt and leaves the popup open.
		    	   if(edtFile.getText().toString().trim().length()>0){
		    		   try {
		    			   
		    			   
		    			   // A reply of "false", in any case, means no group has this name; any
		    			   // other reply is treated as an existing group.
		    			   if(databaseHelper.getGroupName(edtFile.getText().toString().trim()).equalsIgnoreCase("false")){
				    			
		    				   String strStatus =databaseHelper.insertFavoritesByGroup(SubCatDetails.getProductFamilyName(),
										SubCatDetails.getCategoryDisplayName(),
										SubCatDetails.getCategoryName(),
										SubCatDetails.getProductFolderName(),
										edtFile.getText().toString().trim(),
										SubCatDetails.getCategory_Id());
									
					        		if(strStatus.equals(getString(R.string.allready_inserted))){
					        			popupWindow.dismiss();
					        			// The keyboard is hidden through the field's window token
					        			// in every outcome, so it does not stay up over the alert.
					        			InputMethodManager inputMgr = (InputMethodManager) edtFile.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
										inputMgr.hideSoftInputFromWindow(edtFile.getWindowToken(), 0);
										dialog_Alert(getString(R.string.family_allreaddy_exists)+" "+edtFile.getText().toString().trim()+"  group", SubcategoryActivity.this);
					        		}
					        		else if(strStatus.equals(getString(R.string.inserting))){
					        			popupWindow.dismiss();
					        			InputMethodManager inputMgr = (InputMethodManager) edtFile.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
										inputMgr.hideSoftInputFromWindow(edtFile.getWindowToken(), 0);
					        			dialog_Alert(getString(R.string.subCat_add_togroup)+" "+edtFile.getText().toString().trim()+"  group", SubcategoryActivity.this);
					        			btnFavourite.setImageResource(R.drawable.fav_active);
					        		}
					        		else{
					        			// In this branch and in the existing-group branch the
					        			// popup is not dismissed, so the user can edit the name
					        			// and try again.
					        			InputMethodManager inputMgr = (InputMethodManager) edtFile.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
										inputMgr.hideSoftInputFromWindow(edtFile.getWindowToken(), 0);
										dialog_Alert("Group has not been created!", SubcategoryActivity.this);
					        		}
				    			  
				    		}else{
				    			InputMethodManager inputMgr = (InputMethodManager) edtFile.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
								inputMgr.hideSoftInputFromWindow(edtFile.getWindowToken(), 0);
				    			dialog_Alert(getString(R.string.group_allreaddy_exists), SubcategoryActivity.this);
				    		}
		    			   
		    			  // Cleared after every outcome of the lookup, including the ones that
		    			  // dismissed the popup.
		    			  edtFile.setText("");
		    			   
					} catch (Exception e) {
						// A failure dismisses the popup and shows the alert without hiding the
						// keyboard.
						popupWindow.dismiss();
						dialog_Alert("Group has not been created!", SubcategoryActivity.this);
					}
		    		  
		        }else{
		        	dialog_Alert(getString(R.string.group_add_messge), SubcategoryActivity.this);
		        	edtFile.setText("");
		         }
		      }
		    });
		Button btnCancel = (Button) popupView.findViewById(R.id.btn_cancel);
		btnCancel.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, getApplicationContext()));
		btnCancel.setOnClickListener(new View.OnClickListener() 
		    { @Override public void onClick(final View v) 
		        {
		    	popupWindow.dismiss();
		        }
		    });
		
	}
	
	/**
	 * Carousel adapter over the subcategory list. Item and id are both the position, and every
	 * getView call builds a new ImageView instead of reusing convertView.
	 */
	public class ImageAdapter extends BaseAdapter {
		
		private ArrayList<SubCategory> arraySub;

		ImageAdapter(Context c,ArrayList<SubCategory> arr) {
			ctx = c;
			arraySub = arr;
		}

		public int getCount() {
			return arraySub.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Scratch fields overwritten on every getView call; they hold only the last row built.
		 */
		BitmapDrawable bitmapDrawable =null;
		Bitmap bitmap=null;
		File file;
		String dir;
		ImageView mImage;
		public View getView(int position, View convertView, ViewGroup parent) {

			bitmapDrawable = null;
			bitmap = null;
			 mImage= new ImageView(ctx);
			// Refresh the drawable state of the image view..
			mImage.refreshDrawableState();
			// Disable the cache..
			mImage.setDrawingCacheEnabled(false);
			mImage.setAdjustViewBounds(true);
			mImage.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			BitmapDrawable bmp;
			
			 // the selected item shows its hover image
			 if (selected_pos == position) 
			{
				 // Formats the shared images path with the global category folder and the hover or
				 // normal image name plus ".png".
				 dir = String.format(Constants.subcategoryImagesPath, Constants.CatFolderName, (arraySub.get(position).getSubCat_Img_Hover())+".png");
			} else {
				 dir = String.format(Constants.subcategoryImagesPath, Constants.CatFolderName,(arraySub.get(position).getSubCat_Img())+".png");
			}
			
			 AndroidLog.i("Image Path --> ", dir);
			 Bitmap image;
			 // Screens up to 1280 px tall load the bitmap with flag true, and taller ones with
			 // false.
			 if(Constants.device_height<=1280)
				 image=getBitmapFromAssets(dir,true);
			 else
				 image=getBitmapFromAssets(dir,false);
			
			 bmp = new BitmapDrawable(getResources(), image);
			mImage.setImageDrawable(bmp);
			
			// Reads back the drawable just set in order to turn on anti-aliasing when it is
			// scaled.
			bitmapDrawable = (BitmapDrawable) mImage.getDrawable();
			bitmapDrawable.setAntiAlias(true);
			return mImage;
		}

		/**
		 * Context from the constructor, used to create each ImageView.
		 */
		private Context ctx;
	}
}
