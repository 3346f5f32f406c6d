// Stand-in for the Google Mobile Ads request: there is no ad network here.
package com.google.android.gms.ads;

/** A request for one ad. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String device) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
