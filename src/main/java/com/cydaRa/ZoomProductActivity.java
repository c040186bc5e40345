/*
 * Shows one product image from the app's assets in a pinch-zoom TouchImageView, chosen by the
 * "ZoomImageName" extra. The name plus ".png" is inserted into Constants.zoomImagePath, and the
 * decoded bitmap is shown with a zoom limit of 10. The screen view is reported to Firebase in
 * onResume and onCreate and to Quantcast in onStart, tagged with the "CategoryName" extra. The
 * zoom button logs a tap and closes the screen.
 */
package com.cydaRa;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorvimex.Application.CommonUtility;
import com.dorvimex.Application.DorvimexApplication;
import com.dorvimex.Utils.Constants;
import com.dorvimex.enums.EnumAnalyticsEvents;
import com.dorvimex.error.report.AndroidLog;
import com.dorvimex.zoom.TouchImageView;
import com.quantcast.measurement.service.QuantcastClient;

public class ZoomProductActivity extends CommonUtility {

	Button btn_ZooIn;
	/**
	 * The empty defaults are replaced in onCreate, and the replacement is null when an extra is
	 * missing.
	 */
	String imagName="", categoryName = "";
	
	protected void onResume() {
		super.onResume();
		
		DorvimexApplication.getFirebaseAnalytics().setCurrentScreen(this, getString(R.string.strHandset) + " " + getString(R.string.strRoadmapZoom), this.getClass().getSimpleName());
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_subcategory_zoom);

		btn_ZooIn = (Button) findViewById(R.id.btn_zoom_in);

		imagName = getIntent().getStringExtra("ZoomImageName");
		categoryName = getIntent().getStringExtra("CategoryName");
		// The name with ".png" appended is the format argument, so "p12" becomes "p12.png"; a
		// missing extra becomes "null.png" through string concatenation.
		String imgFilePath= String.format(Constants.zoomImagePath, imagName+".png");
		AndroidLog.e("File Path-->",imgFilePath);
		TouchImageView large_img = (TouchImageView) findViewById(R.id.large_img);

		Bitmap mBitmap = getBitmapFromAssets(imgFilePath, false);

		large_img.setImageBitmap(mBitmap);
		// Limits pinch zoom to ten times the base scale.
		large_img.setMaxZoom(10f);
		
		Bundle bundle = new Bundle();
		bundle.putString(EnumAnalyticsEvents.EVENT_ZOOM_PRODUCT.getParamName(), categoryName);
		DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_ZOOM_PRODUCT.getEventName(), bundle);

		// The button logs the tap to both services and then closes the zoom screen instead of
		// changing the zoom level.
		btn_ZooIn.setOnClickListener((View v) -> {
			Bundle bundle1 = new Bundle();
			bundle1.putString(EnumAnalyticsEvents.EVENT_UI_ACTION.getParamName(), getString(R.string.strEventZoomInButton));
			DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_UI_ACTION.getEventName(), bundle1);

			QuantcastClient.logEvent(getString(R.string.strHandset)+" "+categoryName+" "+getString(R.string.strRoadmapZoom)+" ZoomIn event ");
			finish();
		});

	}
	//////// Quantcast Analytics
	@Override
	public void onStart()
	{
		super.onStart();
		QuantcastClient.activityStart(this, Constants.QUANTCAST_APIKEY , getString(R.string.strHandset), null);
		// onCreate runs before onStart, so categoryName already holds the extra here, or the text
		// "null" if the extra was absent.
		QuantcastClient.logEvent(getString(R.string.strHandset)+" "+categoryName+" "+getString(R.string.strRoadmapZoom));
	}
	@Override
	public void onStop()
	{
		super.onStop();
		QuantcastClient.activityStop();
	}
	//////// Quantcast Analytics


}
