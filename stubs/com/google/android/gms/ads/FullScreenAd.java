/* Stand-in base for the Google Mobile Ads SDK's full-screen ads (interstitial, rewarded interstitial, app open; the ad service is not served here): shares the load answer and the show sequence. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.function.Consumer;

/**
 * Public only because its subclasses live in other packages; its own members are protected.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    protected FullScreenAd() {
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    protected static void answerLoad(Context context, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        AdNetwork.answerLoad(context, onLoaded, onFailed);
    }

    /**
     * Starts AdActivity, then reports shown, the reward (when rewardListener is given) and
     * dismissed, in that order.
     */
    protected void showAd(Activity activity, OnUserEarnedRewardListener rewardListener) {
        activity.startActivity(new Intent(activity, AdActivity.class));
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(new RewardItem());
        }
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
