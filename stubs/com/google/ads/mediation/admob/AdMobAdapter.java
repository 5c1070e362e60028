/* Stand-in for the Google Mobile Ads SDK's AdMobAdapter (the ad service is not served here): only used as the key of network extras. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
