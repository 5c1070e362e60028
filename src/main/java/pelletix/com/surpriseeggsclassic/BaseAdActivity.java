/*
 * Runs an ad fallback chain and a balloon animation for a game screen. A banner AdView is built at
 * an adaptive size and attached to the ad container. If the banner or an interstitial fails to
 * load, the code shows a related-app image picked by a weighted random draw over the repository
 * list, and tapping it opens that app or its store page. Interstitial and rewarded interstitial
 * ads are kept in fields, and showInterstitial shows either the loaded interstitial or the
 * related-app overlay when bannerFallback is set. startBalloons schedules timed PopBubble spawns
 * whose fall time shrinks as level rises.
 */
package pelletix.com.surpriseeggsclassic;

import app.talvatro.ImageCache;
import app.talvatro.Logger;
import app.talvatro.RelatedApp;
import app.talvatro.RelatedAppRepository;
import app.talvatro.StatusCodes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.media.DimensionUtils;
import app.media.LayoutRes;
import app.media.ViewIdRes;

public abstract class BaseAdActivity extends Activity {

    //Interstitial ad
    InterstitialAd mInterstitialAd;

    /**
     * Each rewarded interstitial has its own field, filled only by its load method's onAdLoaded
     * callback; it stays null until a load succeeds.
     */
    RewardedInterstitialAd rewardedAd;
    RewardedInterstitialAd spinWheelAd;
    RewardedInterstitialAd balloonAd;

    Random random;
    boolean ready;

    private FrameLayout adContainer;
    //Banner ad
    AdView adView;
    int retryCount = 0;
    /**
     * Set true only when showRelatedInterstitial decodes an image, and reset to false at the start
     * of each new attempt, so showInterstitial never opens an empty overlay.
     */
    boolean bannerFallback = false;

    /**
     * Raw list of RelatedApp entries, fetched from the repository on first need and shared by the
     * banner and interstitial fallbacks; a null or empty list triggers a new fetch.
     */
    List talvaTro;

    public int
            level;

    public ViewGroup balloonContainer;
    public int
            screenWidth;
    public int
            screenHeight;

    DisplayMetrics metrics;
    private final Random randomSource = new Random();
    /**
     * Seven colors; spawnBalloon picks one uniformly for each bubble.
     */
    private final int[] balloonColors = {Color.YELLOW, Color.RED, Color.WHITE, Color.MAGENTA, Color.GREEN, Color.CYAN, Color.BLUE};

    public int balloonCount = 10;
    /**
     * Every spawned bubble is appended here and kept for the life of the activity.
     */
    private final List balloons = new ArrayList();

    /**
     * The view tag holds the value set from getGooglePlayUrl, which is passed on as the package
     * name; the flag selects the banner referrer.
     */
    public View.OnClickListener bannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String packageName = (String) v.getTag();
            openAppOrStore(packageName, true);
        }
    };


    public View.OnClickListener interstitialClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String packageName = (String) v.getTag();
            openAppOrStore(packageName, false);
        }
    };

    /**
     * Hides the overlay, its close button and its image together through setAdVisibility.
     */
    public View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setAdVisibility(View.GONE);
        }
    };

    /**
     * Tries the installed app first, then the store app through the market scheme, then the store
     * web page. The outer try catches only NameNotFoundException; the catch blocks below guard
     * only the store attempts.
     */
    private void openAppOrStore(String packageName, boolean banner) {
        Context ctx = getApplicationContext();
        PackageManager pm = ctx.getPackageManager();
        Intent appStartIntent;

        try {
            appStartIntent = pm.getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null when no launchable app has that name, so the
            // code throws here to send control into the store path below.
            if (null == appStartIntent) {
                throw new PackageManager.NameNotFoundException();
            }

            appStartIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(appStartIntent);
        } catch (PackageManager.NameNotFoundException ex) {
            try {
                // The two branches differ only in the referrer query, which tells banner taps from
                // interstitial taps.
                if (banner){
                    appStartIntent = new
                            Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="+packageName + "&referrer=utm_source%3DSurpriseEggsbanner%26utm_medium%3DBannerAcme%26anid%3Dacme"));

                }
                else {
                    appStartIntent = new
                            Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="+packageName + "&referrer=utm_source%3DSurpriseEggsinterstitial%26utm_medium%3DInterstitialAcme%26anid%3Dacme"));

                }
                startActivity(appStartIntent);
            } catch (ActivityNotFoundException anf) {
                if (banner){
                    appStartIntent = new
                            Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="+packageName + "&referrer=utm_source%3DSurpriseEggsbanner%26utm_medium%3DBannerAcme%26anid%3Dacme"));
                }
                else {
                    appStartIntent = new
                            Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="+packageName + "&referrer=utm_source%3DSurpriseEggsinterstitial%26utm_medium%3DInterstitialAcme%26anid%3Dacme"));
                }
                startActivity(appStartIntent);
            }
            catch (Exception exception){
                Logger.log("-----", exception.getMessage());

            }
        }

    }

    /**
     * Converts the screen width from pixels to dp for the adaptive size call; for example, 1080 px
     * at density 2.75 gives 392.7, cast down to 392.
     */
    private AdSize adaptiveBannerSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        Logger.log("waterfall", " getPortraitBannerAdSizeWithWidth = " + AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, adWidth).toString());

        // The portrait size is only logged; the size returned follows the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

    /**
     * Compares the real display height with the bottom of the visible window frame. For example,
     * real height 2340 with a frame top of 80 and a frame height of 2130 gives 2340 − 2210 = 130
     * px.
     */
    public static int getNavigationBarHeight(Activity activity) {
        Rect rectangle = new Rect();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

        return displayMetrics.heightPixels - (rectangle.top + rectangle.height());
    }

    /**
     * Needs screenHeight, level and balloonContainer to be set, which startBalloons does before
     * any spawn runs.
     */
    private void spawnBalloon(int initialX) {
        PopBubble popBubble = new PopBubble(this, this.balloonColors[this.randomSource.nextInt(this.balloonColors.length)], 150);
        this.balloons.add(popBubble);
        popBubble.setX(initialX);
        int bannerHeight = adaptiveBannerSize().getHeight();
        // Starts the bubble below the visible screen, lowered further by the banner height, so it
        // enters from off screen.
        popBubble.setY(this.screenHeight + popBubble.getHeight() + bannerHeight);
        this.balloonContainer.addView(popBubble);
        // Fall time drops by 1000 ms per level with a floor of 1000. For example, level 0 gives
        // 6000, level 3 gives 3000, and level 5 or above gives 1000.
        popBubble.startFall(this.screenHeight, Math.max(1000, 6000 - (this.level * 1000)), bannerHeight, getNavigationBarHeight(this));
    }

    private void loadInterstitialAd() {
        Bundle extras = new Bundle();
        // The same family-directed extra is sent with the child banner request; the rewarded loads
        // below send no extras.
        extras.putBoolean("is_designed_for_families", true);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        Logger.log("waterfall", "child AdMob Interstitial requested ");
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Logger.log("waterfall", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Logger.log("waterfall", loadAdError.getMessage());
                        mInterstitialAd = null;
                        // A failed interstitial load immediately prepares the related-app overlay,
                        // so bannerFallback can be true when showInterstitial runs.
                        showRelatedInterstitial();
                    }
                });

    }

    /**
     * Only builds and configures a new AdView; it is not attached or requested here.
     * showChildBanner must follow to add it to the container and call loadAd, as onCreate does.
     */
    public void loadBannerAd(){
        adContainer = findViewById(ViewIdRes.ad_view_container);
        // Create an ad.
        adView = new AdView(getApplicationContext());
        Logger.log("waterfall", "AdMob is requested");
        AdSize adSize = adaptiveBannerSize();
        Logger.log("waterfall", "Set the adaptive ad size on the ad view = "+adSize.toString());
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A real banner loaded, so the related-app image button is hidden to avoid showing
                // both.
                setBannerVisibility(View.GONE);
                Logger.log("waterfall", "AdMob loaded ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Logger.log("waterfall", "AdMob Not Found" +" - "+ error);
                // On failure the related-app banner takes the slot, and this AdView is hidden and
                // destroyed; a new one must be built by loadBannerAd before it is shown again.
                showRelatedBanner();
                adView.setVisibility(View.GONE);
                adView.destroy();
            }

            @Override
            public void onAdOpened() {
                Logger.log("waterfall", "AdMob opened ");
            }
        });

    }

    /**
     * Reads the screen size before scheduling, because each delayed spawn uses screenWidth and
     * spawnBalloon uses screenHeight.
     */
    public void startBalloons() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        this.balloonContainer = findViewById(ViewIdRes.balloonLayout);
        this.screenWidth = outMetrics.widthPixels;
        this.screenHeight = outMetrics.heightPixels;
        int waitTime = 700;
        int i = 1;
        while (i <= this.balloonCount) {
            // The delay grows before each post, so the first balloon appears at 1400 ms and the
            // rest follow 700 ms apart; with balloonCount 10, the last one appears at 7700 ms.
            waitTime += 700;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Offsets from the center by up to a third of the width on a random side. For
                    // example, a width of 1080 gives an offset of 0 to 360 and x from 180 to 900.
                    int startPosittion = randomInt(screenWidth / 3);
                    int direction;

                    if (Math.random() < 0.5) {
                        direction = -1;
                    } else {
                        direction = 1;
                    }
                    spawnBalloon(screenWidth / 2 + startPosittion * direction);
                }
            }, waitTime);
            i++;
        }
    }

    /**
     * Detaches the banner from its current parent, if any; the AdView object itself is kept.
     */
    public void removeBannerView() {
        if(adView != null) {
            ViewGroup parentViewGroup = (ViewGroup) adView.getParent();
            if(parentViewGroup != null) {
                parentViewGroup.removeView(adView);
            }
        }
    }

    /**
     * adView must already exist from loadBannerAd. It is detached from any old parent first,
     * because adding a view that still has a parent throws IllegalStateException.
     */
    public void showChildBanner(){
        if(adView != null) {
            ViewGroup parentViewGroup = (ViewGroup) adView.getParent();
            if(parentViewGroup != null) {
                parentViewGroup.removeView(adView);
            }
        }
        // The related-app banner is hidden while the real ad is requested; the listener in
        // loadBannerAd shows it again only if the load fails.
        findViewById(ViewIdRes.imageButtonRelatedBanner).setVisibility(View.GONE);
        FrameLayout adContainer = findViewById(ViewIdRes.ad_view_container);
        adContainer.addView(adView);
        // Request admob child ad
        Bundle extras = new Bundle();
        extras.putBoolean("is_designed_for_families", true);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        Logger.log("waterfall", "Child AdMob banner requested ");
        Logger.log("waterfall", "AdMob is requested");
        adView.loadAd(adRequest);
    }

    /**
     * The button is made visible before the draw. If no banner entry's running sum passes the
     * draw, the loop ends without setting a new image or tag.
     */
    public void showRelatedBanner() {
        ImageButton relatedButton;
        double allocationsSum = 0;
        try {
            Logger.log("LoadAcmeBanner", "LoadAcmeBanner");
            if (talvaTro == null || talvaTro.size()==0) {
                talvaTro = RelatedAppRepository.getApps(getApplicationContext());
            }
            Logger.log("relatedAppList", String.valueOf(talvaTro.size()));

            findViewById(ViewIdRes.imageButtonRelatedBanner).setVisibility(View.VISIBLE);
            relatedButton =  findViewById(ViewIdRes.imageButtonRelatedBanner);
            Random rand = new Random();
            Double random = rand.nextDouble();

            // On screens whose smallest side is at least 400 dp, the button is given a height of
            // 90 dp.
            if (this.getSmallestWidthDp() >= 400) {
                int adHeightInDP = 90;
                int height = DimensionUtils.dpToPx(adHeightInDP, this);
                relatedButton.getLayoutParams().height = height;
            }

            // Weighted pick: the first app whose cumulative allocation exceeds the random value wins
            for (Object item : talvaTro) {
                RelatedApp relatedApp = (RelatedApp) item;

                if(relatedApp.getAllocation() > 0 && relatedApp.getAdType() == StatusCodes.BANNER) {
                    Logger.log("waterfall Mira", relatedApp.getAllocation() + "   " + relatedApp.getName());
                    // Allocations are read as percentages. For example, banner allocations of 30
                    // and 50 give running sums of 0.3 and 0.8; a draw of 0.65 picks the second,
                    // and a draw of 0.9 picks none.
                    allocationsSum = allocationsSum + (double)relatedApp.getAllocation() / 100;
                    Logger.log("waterfall Mira", "  Rand: " + random + "  Sum: " + allocationsSum);
                    // An image that fails to load still ends the search at this entry, because the
                    // return below runs whether or not bitmap is null.
                    if (random < allocationsSum) {
                        File imageFile = ImageCache.getImageFile(getApplicationContext(), relatedApp.getImageName());

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap bitmap = null;
                        try (FileInputStream stream = new FileInputStream(imageFile)) {
                            bitmap = BitmapFactory.decodeStream(stream, null, options);
                        } catch (IOException e) {
                            Logger.log("Error", "can not populate related apps" + e.getMessage());
                        }
                        if (bitmap != null) {
                            relatedButton.setVisibility(View.VISIBLE);
                            relatedButton.setTag(relatedApp.getGooglePlayUrl());
                            relatedButton.setOnClickListener(bannerClickListener);
                            relatedButton.setImageBitmap(bitmap);
                        }

                        return;
                    }
                }

            }
        } catch (Exception exception) {
            Logger.log("Error", "can not populate related apps" + exception.getMessage());
        }
    }
    /**
     * Works like showRelatedBanner but only for interstitial entries. It prepares the overlay
     * image and click handlers without making them visible; showInterstitial does that later.
     */
    public void showRelatedInterstitial() {
        ImageButton relatedButton;
        double allocationsSum = 0;
        try {
            bannerFallback = false;
            if (talvaTro == null || talvaTro.size()==0) {
                talvaTro = RelatedAppRepository.getApps(getApplicationContext());
            }
             relatedButton = findViewById(ViewIdRes.imageButtonRelatedInterstitial);
            Random rand = new Random();
            Double random = rand.nextDouble();

            for (Object item : talvaTro) {
                RelatedApp relatedApp = (RelatedApp) item;
                if(relatedApp.getAllocation() > 0 && relatedApp.getAdType() == StatusCodes.INTERSTITIAL) {
                    Logger.log("waterfall Mira", "Acme Interstitial " +relatedApp.getAllocation() + "   " + relatedApp.getName());

                    allocationsSum = allocationsSum + (double)relatedApp.getAllocation() / 100;
                    Logger.log("waterfall Mira", "Acme Interstitial Rand: " + random + "  Sum: " + allocationsSum);
                    if (random < allocationsSum) {
                        File imageFile = ImageCache.getImageFile(getApplicationContext(), relatedApp.getImageName());

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap bitmap = null;
                        try (FileInputStream stream = new FileInputStream(imageFile)) {
                            bitmap = BitmapFactory.decodeStream(stream, null, options);
                        } catch (IOException e) {
                            Logger.log("Error", "can not populate related apps" + e.getMessage());
                        }
                        if (bitmap != null) {
                            // Marks the overlay as ready only after a successful decode, so a
                            // missing image file leaves bannerFallback false.
                            bannerFallback = true;
                            relatedButton.setTag(relatedApp.getGooglePlayUrl());
                            relatedButton.setOnClickListener(interstitialClickListener);
                            relatedButton.setImageBitmap(bitmap);
                            findViewById(ViewIdRes.imageButtonCloseInterstitial).setOnClickListener(closeClickListener);

                        }

                        return;
                    }
                }

            }
        } catch (Exception exception) {
            Logger.log("Error", "can not populate related apps" + exception.getMessage());
        }
    }

    public void setBannerVisibility(int visibility){
        findViewById(ViewIdRes.imageButtonRelatedBanner).setVisibility(visibility);
    }
    /**
     * The overlay layout, its close button and its image always change visibility together.
     */
    public void setAdVisibility(int visibility){
        findViewById(ViewIdRes.relativeLayoutInterstitial).setVisibility(visibility);
        findViewById(ViewIdRes.imageButtonCloseInterstitial).setVisibility(visibility);
        findViewById(ViewIdRes.imageButtonRelatedInterstitial).setVisibility(visibility);

    }

    /**
     * adView must be non-null here. The old view is destroyed and detached, and a new one is built
     * but not requested until showChildBanner runs.
     */
    public void reloadBanner() {
        adView.setVisibility(View.GONE);
        adView.destroy();
        removeBannerView();
        loadBannerAd();
        setBannerVisibility(View.GONE);
    }

    /**
     * Returns 0 to max inclusive, for example 0 to 3 for max 3; max must not be negative, or
     * nextInt throws.
     */
    public int randomInt(int max) {
        Random rand = new Random();
        return rand.nextInt(max + 1);
    }

    /**
     * Also overwrites the metrics field with fresh values. For example, 1080×2340 px at density
     * 2.75 gives 392.7 and 850.9 dp, so it returns 392.7.
     */
    protected float getSmallestWidthDp() {
        int widthPixels;
        int heightPixels;
        float density;

        metrics = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        density = metrics.density;
        return Math.min(widthPixels / density, heightPixels / density);
    }

    /**
     * Loads without family extras and stores the ad in balloonAd only on success; the full-screen
     * callbacks take no action.
     */
    public void loadBalloonRewardedAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(this, "YOUR_BALLOON_REWARDED_AD_UNIT_ID", adRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        Logger.log("RewardedInterstitialAd Ballon", "onAdLoaded");
                        balloonAd = ad;
                        balloonAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdShowedFullScreenContent() {

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                            }

                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Logger.log("RewardedInterstitialAd Balloon", "onAdFailedToLoad");

                    }
                });

    }
    /**
     * Same pattern as the balloon load, storing the result in rewardedAd and logging through Log.e
     * instead of Logger.
     */
    public void loadSecondRewardedAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(this, "YOUR_SECOND_REWARDED_AD_UNIT_ID", adRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        Log.e("RewardedInterstitialAd", "onAdLoaded");
                        rewardedAd = ad;
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdShowedFullScreenContent() {

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                            }

                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("RewardedInterstitialAd", "onAdFailedToLoad");

                    }
                });

    }

    /**
     * Same pattern, storing the result in spinWheelAd.
     */
    public void loadSpinWheelRewardedAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(this, "YOUR_SPIN_WHEEL_REWARDED_AD_UNIT_ID", adRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        Logger.log("RewardedInterstitialAd Spin Wheel", "onAdLoaded");
                        spinWheelAd = ad;
                        spinWheelAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdShowedFullScreenContent() {

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                            }

                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Logger.log("RewardedInterstitialAd Spin Wheel", "onAdFailedToLoad");

                    }
                });

    }
    /**
     * Clears the fallback flag first, so an overlay prepared earlier is not shown while the new
     * load is pending.
     */
    protected void reloadInterstitial() {
        bannerFallback = false;
        loadInterstitialAd();
    }

    /**
     * Shows the loaded interstitial if there is one; otherwise it shows the related-app overlay
     * only when one was prepared, and does nothing in any other case.
     */
    protected void showInterstitial() {
        if (mInterstitialAd != null ) {
            mInterstitialAd.show(this);

        }
        else {
            // The interstitial wasn't loaded yet.
            if (bannerFallback) {
                setAdVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Takes a View argument and does the same as closeClickListener.
     */
    public void onClosePelleTixInterestion(View view){
        setAdVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means no saved view or fragment state is
        // restored on recreation.
        super.onCreate(null);

        setContentView(LayoutRes.activity_circus);
        ready = false;
        metrics = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The order matters: loadBannerAd creates adView, and showChildBanner then attaches it and
        // sends the request.
        loadBannerAd();
        showChildBanner();

    }

}
