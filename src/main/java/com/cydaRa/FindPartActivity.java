/*
 * Loads a caller-supplied URL into a WebView under a "find parts" title, or shows an offline
 * message when there is no connection. The URL arrives as the "Link" intent extra. onCreate shows
 * a loading dialog before starting the load, and the nested WebViewClient dismisses it when a page
 * finishes. onStart and onStop pair the Quantcast start and stop calls, onResume reports the
 * screen to Firebase, and Contact_ClickListener handles the back, home and legal buttons as the
 * contact screen does, with this screen's name in each event.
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

public class FindPartActivity extends CommonUtility {

	/**
	 * Assigned only when onCreate finds a connection, which is also the only case where the client
	 * that dismisses it is attached.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onResume() {
		super.onResume();
		
		DorvimexApplication.getFirebaseAnalytics().setCurrentScreen(this, getString(R.string.strFindPartScreen), getClass().getSimpleName());
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_weblink);
		
		Intent i = getIntent();
		// The launching screen must put the page address under the "Link" key. This activity has
		// no fallback URL of its own.
		String link = i.getStringExtra("Link");
		WebView myWebView = (WebView) findViewById(R.id.weblink);

		TextView txt_title = (TextView) findViewById(R.id.weblink_txt_title);
		txt_title.setText(getString(R.string.str_title_find_parts));
		txt_title.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, this));

		if (isOnline()) {  // Check Connection
			
			dialog = new ProgressDialog(this);
			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.show();

			// JavaScript, overview mode and wide viewport let the remote page lay itself out at
			// full width, scaled to fit, with pinch zoom.
			myWebView.getSettings().setJavaScriptEnabled(true); // enable javascript
			myWebView.getSettings().setLoadWithOverviewMode(true); 
			myWebView.getSettings().setUseWideViewPort(true);
			myWebView.getSettings().setBuiltInZoomControls(true);
			myWebView.setWebViewClient(new WebviewUrl());
			// The load runs only after the client is set, so the first page's onPageFinished
			// reaches WebviewUrl and closes the dialog.
			myWebView.loadUrl(link);
		} else {

			dialog_message(getString(R.string.InternetConnection),this);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// activityStart here and activityStop in onStop bracket each visible period, and the
		// screen event is logged on every start.
		QuantcastClient.activityStart(this, Constants.QUANTCAST_APIKEY, getString(R.string.strHandset), null);
		QuantcastClient.logEvent(getString(R.string.strFindPartScreen));
	}

	@Override
	public void onStop() {
		super.onStop();
		QuantcastClient.activityStop();
	}

	public class WebviewUrl extends WebViewClient {
		
		/**
		 * Loading the URL into the same view and returning true keeps navigation inside this
		 * WebView rather than opening an external browser.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView webview, String url) {
			webview.loadUrl(url); 
			return true;  
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (dialog.isShowing() && dialog != null) {
				dialog.dismiss();
			}
		}

	}
		
	/**
	 * Reuses the contact screen's handler name and button ids, so the shared header layout can
	 * call it here too. Unmatched ids do nothing.
	 */
	public void Contact_ClickListener(View v) {
		if (v.getId() == R.id.cnt_btn_back) {
			QuantcastClient.logEvent(getString(R.string.strFindPartScreen) + " " + getString(R.string.strBackEvent));
			finish();
		} else if (v.getId() == R.id.cnt_btn_home) {
			QuantcastClient.logEvent(getString(R.string.strFindPartScreen) + " " + getString(R.string.strHomeEvent));
			Intent i = new Intent(this, HomeActivity.class);
			// CLEAR_TOP brings back an existing HomeActivity by removing the screens stacked above
			// it, and finish() removes this one.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		} else if (v.getId() == R.id.cnt_btn_auction) {
			
			// The auction button id opens the legal-info popup, logged to Firebase as the legal
			// button.
			Bundle params = new Bundle();
			params.putString(EnumAnalyticsEvents.EVENT_UI_ACTION.getParamName(), getString(R.string.strLegalButton));
			DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_UI_ACTION.getEventName(), params);
			QuantcastClient.logEvent(getString(R.string.strFindPartScreen) + " " + getString(R.string.strLegalEvent));
			new PopupWindows().PopUp_LegalInfo_Screen(this);
		}
	}

}
