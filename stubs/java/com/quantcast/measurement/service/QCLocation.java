/*
 * Stand-in for the Quantcast SDK's location switch, which no registry here serves. It gathers no
 * location; it only keeps and logs the setting.
 */
package com.quantcast.measurement.service;

import android.util.Log;

public final class QCLocation {
    private static boolean enabled;

    private QCLocation() {
    }

    public static void setEnableLocationGathering(boolean enable) {
        if (enabled != enable) {
            Log.i("QuantcastClient", "location gathering " + enable);
        }
        enabled = enable;
    }
}
