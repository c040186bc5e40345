/*
 * Stand-in for the YouTube Android Player API, which no registry here serves. The view plays
 * nothing: it initialises at once and shows the id of the video it is told to cue.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView cued;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cued = new TextView(context);
        cued.setGravity(Gravity.CENTER);
        addView(cued, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, videoId -> {
            Log.i("YouTubePlayer", "cued " + videoId);
            cued.setText(videoId);
        }, false);
    }
}
