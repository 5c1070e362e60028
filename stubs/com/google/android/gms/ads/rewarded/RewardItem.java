/* Stand-in for the Google Mobile Ads SDK's RewardItem (the ad service is not served here): the reward the listener is given. */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    public RewardItem() {
    }
}
