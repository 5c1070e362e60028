/* Stand-in for the Google Mobile Ads SDK's LoadAdError (the ad service is not served here): the error an ad load fails with. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
