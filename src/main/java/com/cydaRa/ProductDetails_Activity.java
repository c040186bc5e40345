/*
 * Shows a product's web page inside the screen. The name and address arrive as intent extras, and
 * the name becomes the title. The page loads only when the inherited online check passes; a
 * progress dialog is shown, and the WebView client closes it once a page finishes. The buttons log
 * analytics events and then close the screen, return to the home screen or open the
 * legal-information popup.
 */
package com.cydaRa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorvimex.Application.CommonUtility;
import com.dorvimex.Application.DorvimexApplication;
import com.dorvimex.Application.PopupWindows;
import com.dorvimex.Utils.Constants;
import com.dorvimex.Utils.FontStyle;
import com.dorvimex.enums.EnumAnalyticsEvents;
import com.quantcast.measurement.service.QuantcastClient;

public class ProductDetails_Activity extends CommonUtility {

	/**
	 * Created only on the online path, together with the client that dismisses it.
	 */
	private ProgressDialog dialog;
	@Override
	protected void onResume() {
		super.onResume();
		DorvimexApplication.getFirebaseAnalytics().setCurrentScreen(this, getString(R.string.strProductDetailScreen), this.getClass().getSimpleName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_weblink);

		String PName = getIntent().getStringExtra(Constants.KEY_PRODUCT_NAME);
		String PURL = getIntent().getStringExtra(Constants.KEY_PRODUCT_URL);

		WebView weblink = (WebView) findViewById(R.id.weblink);
		TextView weblink_txt_title = (TextView) findViewById(R.id.weblink_txt_title);
		
		
		// Only the text before the first underscore is shown, so "Drill_2" becomes "Drill".
		if(PName.contains("_"))
			PName = PName.split("_")[0];
		weblink_txt_title.setText(PName);
		weblink_txt_title.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, this));

		if(isOnline())
		{
			dialog =  new ProgressDialog(ProductDetails_Activity.this);
			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.setIndeterminate(true);
			// This later call replaces the earlier setCancelable(false), so the dialog can be
			// dismissed with the back key.
			dialog.setCancelable(true);

			dialog.show();

			weblink.getSettings().setJavaScriptEnabled(true);
			weblink.getSettings().setLoadWithOverviewMode(true);
			weblink.getSettings().setUseWideViewPort(true);
			weblink.getSettings().setBuiltInZoomControls(true);

			// The client is attached only on the same path that creates the dialog, so
			// onPageFinished never sees a null dialog.
			weblink.setWebViewClient( new WebViewUrl());

			weblink.loadUrl(PURL);
		}
		else
		{
			dialog_message(getString(R.string.InternetConnection), ProductDetails_Activity.this);
		}
	}

	public class WebViewUrl extends WebViewClient 
	{
		/**
		 * Loading the url in the same view and returning true keeps followed links inside this
		 * WebView instead of handing them to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			view.loadUrl(url);
			return true;

		}
		@Override
		public void onPageFinished(WebView view, String url) 
		{
			super.onPageFinished(view, url);

			// This runs for every finished page, so the isShowing check stops later loads from
			// dismissing the dialog a second time.
			if(dialog.isShowing())
				dialog.dismiss();
		}
	}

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

	public void Contact_ClickListener(View v) {
		if (v.getId() == R.id.cnt_btn_back) {
			QuantcastClient.logEvent(getString(R.string.strProductDetailScreen) + " " + getString(R.string.strBackEvent));
			finish();

		} else if (v.getId() == R.id.cnt_btn_home) {
			QuantcastClient.logEvent(getString(R.string.strProductDetailScreen) + " " + getString(R.string.strHomeEvent));

			Intent i = new Intent(ProductDetails_Activity.this, HomeActivity.class);
			// CLEAR_TOP closes every activity above an existing HomeActivity in the task, so going
			// back from home does not return here.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
		else if(v.getId()==R.id.cnt_btn_auction)
		{
			Bundle bundle= new Bundle();
			bundle.putString(EnumAnalyticsEvents.EVENT_UI_ACTION.getParamName(), getString(R.string.strLegalButton));
			DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_UI_ACTION.getEventName(), bundle);
			QuantcastClient.logEvent(getString(R.string.strProductDetailScreen) + " " + getString(R.string.strLegalEvent));

			new PopupWindows().PopUp_LegalInfo_Screen(ProductDetails_Activity.this);
		}
	}
}
