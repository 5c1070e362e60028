/*
 * Runs a timed bubble-popping round: the player taps bubbles in a five-column grid until all are
 * popped or a 30-second countdown ends. A banner ad sits on the screen, and a screen-view event
 * goes to Firebase Analytics. onCreate wires things in order: it creates the ad view before
 * requesting the banner, then sets the grid listener that counts pops, then starts the timer.
 * Either a full grid or the end of the timer leads to showWinPopup, whose close button goes back
 * through onBackPressed, which cancels the timer.
 */
package pelletix.com.surpriseeggsclassic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.media.LayoutRes;
import app.media.ToySoundPlayer;
import app.media.ViewIdRes;
import app.talvatro.Logger;

import bubbles.BubbleAdapter;
import bubbles.BubbleItem;

public class PopItActivity extends FragmentActivity {
    Integer score = 0;

    TextView scoreView;
    CountDownTimer gameTimer;
    private boolean gameWon = false;
    private long durationSeconds = 30;
    /**
     * Starts at 30 * 500 / 15 = 1000 and is replaced by the whole seconds left on each timer tick.
     */
    private long secondsLeft = durationSeconds * 500 / 15;
    private FirebaseAnalytics analytics;
    private FrameLayout adContainer;
    /**
     * Must run before requestBannerAd, which adds the view created here to the container.
     */
    private void initAdView() {
        adContainer = findViewById(ViewIdRes.adContainer);
        adView = new AdView(getApplicationContext());
        Logger.log("waterfall", "AdMob is requested");
        AdSize adSize = getAdaptiveAdSize();
        Logger.log("waterfall", "Set the adaptive ad size on the ad view = " + adSize.toString());

        adView.setAdSize(adSize);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Logger.log("waterfall", "AdMob loaded ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.log("waterfall", "AdMob Not Found - " + loadAdError);
            }

            @Override
            public void onAdOpened() {
                Logger.log("waterfall", "AdMob opened ");
            }
        });

    }

    private void requestBannerAd() {
        if (adView != null) {
            ViewParent vg = adView.getParent();
            // A view can have only one parent, and addView throws if the view still has one; this
            // matters when the banner is requested again.
            if (vg != null) {
                // we have to remove this view before add it
                ViewGroup view = (ViewGroup) vg;
                view.removeView(adView);
            }
        }

        FrameLayout layout = findViewById(ViewIdRes.adContainer);
        layout.addView(adView);

        Bundle extras = new Bundle();
        // Marks the AdMob request as coming from an app designed for families.
        extras.putBoolean("is_designed_for_families", true);

        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        Logger.log("waterfall", "Child AdMob banner requested ");

        Logger.log("waterfall", "AdMob is requested");
        adView.loadAd(request);
    }

    private AdView adView;

    private AdSize getAdaptiveAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to dp for the adaptive size; for example, 1080 px at density
        // 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        Logger.log("waterfall", " getPortraitBannerAdSizeWithWidth = " + AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, adWidth).toString());

        // The portrait size above is only logged; the size returned fits the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private MediaPlayer mediaPlayer;
    private void logScreenView() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "PopItSCreen" + getLevelNum());
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PopItActivity");

        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    private int getLevelNum() {
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);

        // getPreferences reads a file private to this activity. With no stored level the number is
        // 1, so the screen name becomes PopItSCreen1.
        return preferences.getInt("level_num", 1);
    }

    private ToySoundPlayer soundPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(LayoutRes.popIt);

        soundPlayer = new ToySoundPlayer();

        analytics = FirebaseAnalytics.getInstance(this);
        logScreenView();
        initAdView();
        requestBannerAd();

        TextView textView = findViewById(ViewIdRes.timerText);
        scoreView = findViewById(ViewIdRes.scoreText);
        ImageView imageView = findViewById(ViewIdRes.popItImage);
        RecyclerView recyclerView = findViewById(ViewIdRes.bubbleList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(new BubbleAdapter());

        BubbleAdapter adapter = (BubbleAdapter) recyclerView.getAdapter();
        adapter.setBubbleClickListener(new BubbleAdapter.BubbleHolder.BubbleClickListener() {
            @Override
            public void onBubbleClick(int pos, View view) {
                // Once the round is won, taps are ignored, so neither the score nor the popup can
                // change.
                if (gameWon) return;
                BubbleItem item = BubbleAdapter.getBubble(pos);
                // Only the first tap on a bubble counts: its image is swapped, the score goes up
                // by one and the item is marked popped.
                if (!item.popped) {
                    ImageView bubbleImage = view.findViewById(ViewIdRes.bubbleImage);
                    bubbleImage.setImageResource(item.imageRes);
                    score++;
                    item.popped = true;
                    scoreView.setText(score.toString());
                    soundPlayer.playDefaultSound(PopItActivity.this, mediaPlayer);
                }
                // The timer is cancelled before the popup is shown, so onFinish cannot open a
                // second one.
                if (adapter.allPopped()) {
                    gameTimer.cancel();
                    gameWon = true;
                    showWinPopup();
                    soundPlayer.playConfirmSound(PopItActivity.this, mediaPlayer);
                }
            }
        });

        // Ticks once a second for 30 seconds, and each tick shows the whole seconds left; for
        // example, 29500 ms left shows 29.
        gameTimer = new CountDownTimer(durationSeconds * 1000, 1000) {
            @Override
            public void onTick(long l) {
                secondsLeft = l / 1000;
                textView.setText("" + secondsLeft);
            }

            @Override
            public void onFinish() {
                // When time runs out, the same popup opens with the score reached so far.
                showWinPopup();
            }
        }.start();
    }

    private void showWinPopup() {
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a root, the popup fills the screen through the PopupWindow's
        // MATCH_PARENT size rather than through layout parameters from a parent.
        View popupView = inflater.inflate(LayoutRes.winPopup, null);

        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        TextView textView = popupView.findViewById(ViewIdRes.popupTitle);
        textView.setText("Congratulation you won");
        textView = popupView.findViewById(ViewIdRes.popupScore);
        textView.setText(scoreView.getText());
        textView = popupView.findViewById(ViewIdRes.popupTime);
        textView.setText("for " + secondsLeft + " seconds. ");
        ImageButton btn = popupView.findViewById(ViewIdRes.popupCloseButton);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // onBackPressed cancels the timer and then lets the activity finish.
                onBackPressed();
            }
        });
        // The popup appears 500 ms later, anchored to the root view for its window; Handler()
        // posts to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                popupWindow.showAtLocation((View) findViewById(ViewIdRes.popItRoot), Gravity.CENTER_VERTICAL, 0, 0);
            }

        }, 500L);

    }

    public void btnStartGameAgain(View view) {
        Intent mainActivity = new Intent(this, MainActivity.class);
        // No flags are set, so this screen stays in the back stack under the new MainActivity,
        // with its timer still running.
        startActivity(mainActivity);
    }

    @Override
    public void onBackPressed() {
        // Cancelled first so no tick or onFinish runs on a screen that is going away.
        gameTimer.cancel();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // However the screen goes, its timer and banner go with it.
        gameTimer.cancel();
        adView.destroy();
        super.onDestroy();
    }

}
