/*
 * Stand-in for the YouTube Android Player API, which no registry here serves: the player and its
 * callbacks, with only the members the app calls.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Loads the video so that it is ready to play, without playing it. */
    void cueVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
