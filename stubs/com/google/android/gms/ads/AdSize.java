/* Stand-in for the Google Mobile Ads SDK's AdSize (the ad service is not served here): an anchored adaptive banner is 50 dp high, or 90 dp from 728 dp wide. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return anchoredBanner(widthDp);
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return anchoredBanner(widthDp);
    }

    private static AdSize anchoredBanner(int widthDp) {
        return new AdSize(widthDp, widthDp >= 728 ? 90 : 50);
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
