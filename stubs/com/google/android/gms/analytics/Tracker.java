// Stand-in for the Google Analytics tracker: there is no analytics service here, so each hit is
// written to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Sends hits, each tagged with the current screen name. */
public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> params = new HashMap<>(hit);
        params.put("screenName", screenName);
        Log.i("Tracker", trackingId + " " + params);
    }
}
