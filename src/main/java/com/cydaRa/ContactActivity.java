/*
 * Shows a fixed contact web page inside a WebView under a styled title, or an offline message when
 * there is no connection. onCreate shows a loading dialog and starts the page load together, and
 * the nested WebViewClient closes that dialog once a page finishes. onStart and onStop pair the
 * Quantcast start and stop calls, onResume reports the screen to Firebase, and
 * Contact_ClickListener handles the back, home and legal buttons, logging an event for each.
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

public class ContactActivity extends CommonUtility {

	/**
	 * Created only on the online path of onCreate. The client that dismisses it is attached only
	 * on that path too, so onPageFinished never finds it unset.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onResume() {
		super.onResume();
		
		DorvimexApplication.getFirebaseAnalytics().setCurrentScreen(this, getString(R.string.strContactScreen), getClass().getSimpleName());
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_weblink);

		WebView myWebView = (WebView) findViewById(R.id.weblink);
		TextView txt_title = (TextView) findViewById(R.id.weblink_txt_title);
		txt_title.setText(getString(R.string.str_title_contact));
		txt_title.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, this));

		// isOnline comes from CommonUtility. When it returns false, the WebView gets no client and
		// no URL, and only the connection message appears.
		if (isOnline()) {
			dialog = new ProgressDialog(this);
			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.show();

			// Overview mode plus wide viewport lets the page lay out at its own width, scaled to
			// fit the screen, with pinch zoom enabled.
			myWebView.getSettings().setJavaScriptEnabled(true);
			myWebView.getSettings().setLoadWithOverviewMode(true); 
			myWebView.getSettings().setUseWideViewPort(true);
			myWebView.getSettings().setBuiltInZoomControls(true);
			myWebView.setWebViewClient(new webViewUrl());
			myWebView.loadUrl(Constants.ContactUrl);

		} else {

			dialog_message(getString(R.string.InternetConnection),this);

		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop. The screen event is logged every time the activity
		// becomes visible, not only when it is created.
		QuantcastClient.activityStart(this, Constants.QUANTCAST_APIKEY, getString(R.string.strHandset), null);
		QuantcastClient.logEvent(getString(R.string.strContactScreen));
	}

	@Override
	public void onStop() {
		super.onStop();
		QuantcastClient.activityStop();
	}

	public class webViewUrl extends WebViewClient {

		/**
		 * Loading the URL here and returning true keeps each followed link inside this WebView
		 * instead of handing it to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView webview, String url) {
			webview.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

	}

	/**
	 * Branches on the clicked view's id. Any id other than the three checked here does nothing.
	 */
	public void Contact_ClickListener(View v) {
		if (v.getId() == R.id.cnt_btn_back) {
			QuantcastClient.logEvent(getString(R.string.strContactScreen) + " " + getString(R.string.strBackEvent));
			finish();
		} else if (v.getId() == R.id.cnt_btn_home) {
			QuantcastClient.logEvent(getString(R.string.strContactScreen) + " " + getString(R.string.strHomeEvent));
			Intent i = new Intent(this, HomeActivity.class);
			// CLEAR_TOP reuses an existing HomeActivity in the task by removing the screens above
			// it, and finish() also drops this screen.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}else if (v.getId() == R.id.cnt_btn_auction) {
			
			// The auction button opens the legal-info popup, so the Firebase event records it
			// under the legal button label.
			Bundle params = new Bundle();
			params.putString(EnumAnalyticsEvents.EVENT_UI_ACTION.getParamName(), getString(R.string.strLegalButton));
			DorvimexApplication.getFirebaseAnalytics().logEvent(EnumAnalyticsEvents.EVENT_UI_ACTION.getEventName(), params);
			QuantcastClient.logEvent(getString(R.string.strContactScreen) + " " + getString(R.string.strLegalEvent));
			new PopupWindows()	.PopUp_LegalInfo_Screen(this);
		}
	}

}
