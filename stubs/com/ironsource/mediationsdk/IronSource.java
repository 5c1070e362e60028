/* Stand-in for the IronSource mediation SDK's IronSource (the ad service is not served here): keeps consent and metadata in public fields so they can be read back; pause and resume do nothing. */
package com.ironsource.mediationsdk;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public class IronSource {
    /** Null until setConsent is called. */
    public static Boolean consent;
    public static final Map<String, String> metaData = new LinkedHashMap<>();

    private IronSource() {
    }

    public static void setConsent(boolean value) {
        consent = value;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
