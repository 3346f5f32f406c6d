// Stand-in for the Google Analytics hit builders: there is no analytics service here.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builds the parameters of one hit. */
public class HitBuilders {
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("hitType", "screenview");
            return hit;
        }
    }
}
