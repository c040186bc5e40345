/*
 * Stand-in for the YouTube Android Player API, which no registry here serves: it builds the
 * intents that ask the YouTube app to play a video or a playlist, and reads its answer.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

/**
 * Builds video and playlist intents from one shared set of extras aimed at the YouTube package,
 * ignoring the activity, and reads back the result name, treating a missing one as INTERNAL_ERROR.
 */
public final class YouTubeStandalonePlayer {
    static final String ACTION = "com.google.android.youtube.api.StandalonePlayerActivity.START";
    static final String PACKAGE = "com.google.android.youtube";

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int timeMillis, boolean autoplay, boolean lightboxMode) {
        return intent(developerKey, timeMillis, autoplay, lightboxMode).putExtra("video_id", videoId);
    }

    public static Intent createPlaylistIntent(Activity activity, String developerKey, String playlistId,
                                              int startIndex, int timeMillis, boolean autoplay,
                                              boolean lightboxMode) {
        return intent(developerKey, timeMillis, autoplay, lightboxMode)
                .putExtra("playlist_id", playlistId).putExtra("start_index", startIndex);
    }

    private static Intent intent(String developerKey, int timeMillis, boolean autoplay, boolean lightboxMode) {
        return new Intent(ACTION).setPackage(PACKAGE).putExtra("developer_key", developerKey)
                .putExtra("start_time_millis", timeMillis).putExtra("autoplay", autoplay)
                .putExtra("lightbox_mode", lightboxMode);
    }

    public static YouTubeInitializationResult getReturnedInitializationResult(Intent intent) {
        String name = intent.getStringExtra("initialization_result");
        return name == null ? YouTubeInitializationResult.INTERNAL_ERROR : YouTubeInitializationResult.valueOf(name);
    }
}
