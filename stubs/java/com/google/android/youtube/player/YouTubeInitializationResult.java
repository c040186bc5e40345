/*
 * Stand-in for the YouTube Android Player API, which no registry here serves: why a player could
 * not start, and the dialog that tells the user.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING, INTERNAL_ERROR;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        String message = this == SERVICE_MISSING
                ? "The YouTube app is missing. Install it to play this video."
                : "The YouTube player could not start (" + name() + ").";
        return new AlertDialog.Builder(activity).setTitle("YouTube").setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
