/*
 * Shows the rewarded interstitial layout; passing null to super.onCreate means no saved state is
 * restored when the activity is recreated.
 */
package pelletix.com.surpriseeggsclassic;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.media.LayoutRes;

public class RewardedInterstitial extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(LayoutRes.rewardedInterstitial);
    }
}
