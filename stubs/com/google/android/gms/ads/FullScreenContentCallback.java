/* Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (the ad service is not served here): full-screen ad events, empty by default. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
