// Stand-in for the Google Mobile Ads listener: there is no ad network here.
package com.google.android.gms.ads;

/** Told when an interstitial ad closes. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
