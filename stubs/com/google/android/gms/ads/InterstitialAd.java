// Stand-in for the Google Mobile Ads interstitial: there is no ad network here. A loaded
// request is an ad that shows nothing; show() uses it up, and the ad closes just after show()
// returns, telling the listener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad that is loaded, shown once, then closed. */
public class InterstitialAd {
    private AdRequest loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = request;
    }

    public boolean isLoaded() {
        return loaded != null;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (loaded == null) {
            return;
        }
        loaded = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
