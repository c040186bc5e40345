/*
 * Plays a YouTube video whose id arrives in the "VideoName" intent extra. onCreate starts
 * asynchronous initialization of the player view; on success the video is cued, and on failure the
 * user gets a recovery dialog or a toast. A result from that dialog triggers another
 * initialization attempt. The back button logs a Quantcast event and closes the screen.
 */
package com.cydaRa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.dorvimex.Utils.Constants;
import com.dorvimex.Utils.FontStyle;
import com.quantcast.measurement.service.QuantcastClient;

public class Videos_Activity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

	String VideoName;
	TextView txt_Title;
	RelativeLayout reltop;
	/**
	 * Developer key passed to every player initialization, both in onCreate and on retry after
	 * recovery.
	 */
	private static final String YoutubeDeveloperKey ="YOUR_YOUTUBE_API_KEY";
	/**
	 * Request code that marks the recovery dialog's result in onActivityResult.
	 */
	private static final int RECOVERY_DIALOG_REQUEST = 1;

	private YouTubePlayer YPlayer;
	ProgressDialog dialog;
	VideoView videoView;
	MediaController mc = null;
	int count =1;

	//////// Quantcast Analytics
	@Override
	public void onStart()
	{
		super.onStart();
		QuantcastClient.activityStart(this, Constants.QUANTCAST_APIKEY , getString(R.string.strHandset), null);
		QuantcastClient.logEvent(getString(R.string.strVideoScreen));
	}
	@Override
	public void onStop()
	{
		super.onStop();
		QuantcastClient.activityStop();
	}
	//////// Quantcast Analytics

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_videos);

		// The YouTube video id later passed to cueVideo; it is null when the extra is absent.
		VideoName = getIntent().getStringExtra("VideoName");

		txt_Title = (TextView) findViewById(R.id.video_txt_title);
		txt_Title.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, Videos_Activity.this));

		reltop = (RelativeLayout)findViewById(R.id.video_rel_top);
		YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		// Initialization is asynchronous; one of the two OnInitializedListener callbacks on this
		// activity reports the outcome.
		youTubeView.initialize(YoutubeDeveloperKey, this);

	}



	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		// Recoverable errors open the library's dialog with RECOVERY_DIALOG_REQUEST so its result
		// returns to onActivityResult; other errors only show a toast.
		if (result.isUserRecoverableError()) {
			result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		} else {
			String errorMessage = String.format("There was an error initializing the YouTubePlayer (%s)", result.toString());
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code is checked, so any result code from the dialog, including a
		// cancel, triggers another attempt.
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			// Retry initialization if user performed a recovery action
			getYouTubePlayerProvider().initialize(YoutubeDeveloperKey, this);
		}
	}

	/**
	 * The layout's player view is the provider used when initialization is retried.
	 */
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return (YouTubePlayerView) findViewById(R.id.youtube_view);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
			boolean wasRestored) {
		// A restored player keeps its own state, so the video is cued only on a fresh start;
		// cueVideo loads the video without starting playback.
		if (!wasRestored) {
			YPlayer = player;
			YPlayer.cueVideo(VideoName);

		}
	}

	public void Video_ClickListner(View v){

		if(v.getId() == R.id.video_btn_back)
		{
			// The event is logged before finish so it is sent while the activity is still running.
			QuantcastClient.logEvent(getString(R.string.strVideoScreen)+" "+getString(R.string.strBackEvent));
			
			if(videoView!=null)
			{
				if(videoView.isPlaying())
				{
					videoView.stopPlayback();
					videoView=null;
				}
			}
			finish();
		}

	}

}
