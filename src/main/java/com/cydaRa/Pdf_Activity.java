package com.cydaRa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorvimex.Application.DorvimexApplication;
import com.dorvimex.Utils.Constants;
import com.dorvimex.Utils.FontStyle;
import com.dorvimex.error.report.AndroidLog;
import com.quantcast.measurement.service.QuantcastClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a document by loading its address through the Google Docs viewer in a WebView. The title
 * comes from the "PdfName" extra and the document address from "PdfUrl".
 */
public class Pdf_Activity extends Activity
{
	private WebView webvwPdf;
	TextView pdf_txt_title;
	RelativeLayout reltop;

	VideoView videoView;
	MediaController mc=null;
	int count=1;

	ProgressDialog dialog=null;
	String PdfName = "", PdfUrl = "";

	@Override
	protected void onResume() {
		DorvimexApplication.getFirebaseAnalytics().setCurrentScreen(this, getString(R.string.strPdfScreen), this.getClass().getSimpleName());
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pdf);

		dialog =  new ProgressDialog(Pdf_Activity.this);
		dialog.setMessage("Loading ...");
		dialog.show();

		PdfName = getIntent().getStringExtra("PdfName");
		// The address is trimmed because it goes into the viewer's query string, where stray
		// whitespace would end up in the url parameter.
		PdfUrl = getIntent().getStringExtra("PdfUrl").trim();

		pdf_txt_title = (TextView)findViewById(R.id.pdf_txt_title);
		pdf_txt_title.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, Pdf_Activity.this));

		pdf_txt_title.setText(PdfName);

		webvwPdf = (WebView)findViewById(R.id.webvwPdf);
		webvwPdf.setBackgroundColor(Color.WHITE);
		webvwPdf.getSettings().setJavaScriptEnabled(true);
		webvwPdf.getSettings().setPluginState(WebSettings.PluginState.ON);

		AndroidLog.e("", "Pdf Url : "+"https://docs.google.com/gview?embedded=true&url="+Uri.encode(PdfUrl));

		// The document address goes in, encoded, as the viewer's url parameter. The viewer page
		// renders the file, so the WebView only ever loads a web page.
		Load_Pdf("https://docs.google.com/gview?embedded=true&url="+Uri.encode(PdfUrl));
		QuantcastClient.logEvent(pdf_txt_title.getText().toString()+" PDF view");
	}

	private void Load_Pdf(String url)
	{
		WebSettings webSettings = webvwPdf.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		// With this client, links followed from the viewer load inside this WebView instead of
		// opening a separate browser.
		webvwPdf.setWebViewClient(new WebviewUrl());
		webSettings.setTextSize(WebSettings.TextSize.LARGER);

		webvwPdf.loadUrl(url);
	}

	@Override
	public void onStart() {
		super.onStart();
		QuantcastClient.activityStart(Pdf_Activity.this, Constants.QUANTCAST_APIKEY, getString(R.string.strHandset), null);
		QuantcastClient.logEvent(getString(R.string.strPdfScreen));
	}

	@Override
	public void onStop() {
		super.onStop();
		QuantcastClient.activityStop();
	}

	public void Pdf_ClickListner(View v)
	{
		int id = v.getId();

		if(id == R.id.pdf_btn_back){
			QuantcastClient.logEvent(getString(R.string.strPdfScreen) + " " + getString(R.string.strBackEvent));

			if (webvwPdf.canGoBack()) {
				webvwPdf.goBack();
			}
			else {
				finish();
			}
		}
		else if(id == R.id.pdf_btn_home){
			QuantcastClient.logEvent(getString(R.string.strPdfScreen) + " " + getString(R.string.strHomeEvent));

			Intent intentHome = new Intent(Pdf_Activity.this, HomeActivity.class);
			// CLEAR_TOP removes everything above an existing HomeActivity. SINGLE_TOP hands it
			// this intent without recreating it.
			intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intentHome);
			finish();
		}
	}

	/**
	 * Back first steps through the WebView's page history. Only when there is no earlier page does
	 * it fall through to the default handling, which closes the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webvwPdf.canGoBack())
		{
			webvwPdf.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public class WebviewUrl extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// onPageFinished can run more than once, for example after a followed link. Each run
			// schedules its own dismissal on a new Timer, and the task runs on that Timer's
			// thread, which the task ends once it has run.
			final Timer timer = new Timer();

			// Dismiss the loading dialog 10 seconds after the page finished loading
			TimerTask dismissTask = new TimerTask(){
				@Override
				public void run(){
					if(dialog.isShowing())
					{
						dialog.dismiss();
					}
					timer.cancel();
				}
			};

		 	timer.schedule(dismissTask, 10000L);
		}
	}
}
