/* Stand-in for the Google Mobile Ads SDK's InitializationStatus (the ad service is not served here): an empty status handed to the initialization listener. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
