/*
 * Robolectric tests of MainActivity's ads and related-app promos: the flags set at app start, the
 * related banner shown when the ad banner fails offline, the related interstitial at the level
 * end, and which app a promo is drawn from. Each test starts with empty related-app caches, can
 * switch the reported network on or off, and can put a promo image where ImageCache looks so that
 * no download is needed. The board is driven through the Board helpers.
 */
package pelletix.com.surpriseeggsclassic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pelletix.com.surpriseeggsclassic.Board.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageButton;
import app.talvatro.ImageCache;
import app.talvatro.RelatedApp;
import app.talvatro.RelatedAppRepository;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import java.io.FileOutputStream;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  private final Context app = RuntimeEnvironment.getApplication();

  @Before
  public void freshRelatedApps() throws Exception {
    RelatedAppRepository.cachedApps = null;
    // The loader fields are set by reflection, as they are not reachable from this package.
    for (String name : new String[] {"cachedArray", "cachedJson"}) {
      java.lang.reflect.Field field = Class.forName("app.talvatro.RelatedAppLoader").getDeclaredField(name);
      field.setAccessible(true);
      // cachedJson gets an empty string and cachedArray null, as RelatedAppTest sets them.
      field.set(null, name.equals("cachedJson") ? "" : null);
    }
  }

  private void setOnline(boolean online) {
    ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Online is a connected Wi-Fi network; offline is no active network at all.
    shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
  }

  /** Saves a promo image as the related-app sync would. */
  private void downloaded(String imageName) throws Exception {
    // A 40 by 20 PNG at the very file ImageCache would write.
    try (FileOutputStream out = new FileOutputStream(ImageCache.getImageFile(app, imageName))) {
      Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /** Starts MainActivity once its background load of the related apps is done. */
  private MainActivity launchWhenRelatedAppsLoaded() throws Exception {
    ShadowChoreographer.setPaused(true);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
    // Waits up to 500 times 10 ms, about five seconds, for a non-zero time_last_synch, and goes on
    // even if it never appears.
    for (int i = 0; i < 500 && app.getSharedPreferences("SurpriseEggsPelleTixPrefs", 0).getLong("time_last_synch", 0) == 0; i++) {
      Thread.sleep(10);
    }
    // Only after the wait is the activity brought through start, resume and visible.
    MainActivity activity = controller.start().resume().visible().get();
    idle(20);
    return activity;
  }

  @Test
  public void theAppStartSetsChildFlagsAndRegistersTheAppOpenManager() {
    assertEquals(Boolean.FALSE, IronSource.consent);
    assertEquals("true", IronSource.metaData.get("is_child_directed"));
    // A value of 1 is the Mobile Ads SDK's tag for child-directed treatment.
    assertEquals(1, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
    assertNotNull(MyApplication.appOpenManager);
  }

  @Test
  public void aFailedBannerShowsARelatedPromoUntilABannerLoads() throws Exception {
    // Offline, the ad banner fails, and the saved colorbook image lets the promo show instead.
    setOnline(false);
    downloaded("colorbook_banner.png");
    MainActivity activity = launchWhenRelatedAppsLoaded();
    ImageButton promo = activity.findViewById(R.id.imageButtonRelatedBanner);
    assertEquals(View.VISIBLE, promo.getVisibility());
    // The promo's tag holds the package name of the app it shows.
    assertEquals("com.example.colorbook", promo.getTag());
    // The board ends above the promo: no egg lies under it.
    idle(20);
    int[] at = new int[2];
    promo.getLocationInWindow(at);
    int promoTop = at[1];
    assertTrue(promo.getHeight() > 0);
    for (int n = 1; n <= 20; n++) {
      egg(activity, n).getLocationInWindow(at);
      // Each of the 20 eggs must end at or above the promo's top edge.
      assertTrue("egg " + n, at[1] + egg(activity, n).getHeight() <= promoTop);
    }
    tap(promo);
    // The store link carries a referrer naming the banner placement.
    assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith(
        "market://details?id=com.example.colorbook&referrer=utm_source%3DSurpriseEggsbanner"));

    setOnline(true);
    activity.reloadBanner();
    // Online again, a reloaded banner hides the promo, and the ad view becomes the container's
    // first child.
    activity.showChildBanner();
    idle(0);
    assertEquals(View.GONE, promo.getVisibility());
    assertSame(activity.adView, ((android.view.ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0));
  }

  @Test
  public void aFailedInterstitialShowsTheRelatedOneAtTheLevelEnd() throws Exception {
    setOnline(false);
    downloaded("puzzles_interstitial.png");
    MainActivity activity = launchWhenRelatedAppsLoaded();
    openAll(activity);
    // Opening all 20 eggs ends the level, and 3.7 s of frames let the interstitial step run.
    idle(3700);
    View overlay = activity.findViewById(R.id.relativeLayoutInterstitial);
    ImageButton promo = activity.findViewById(R.id.imageButtonRelatedInterstitial);
    assertEquals(View.VISIBLE, overlay.getVisibility());
    assertEquals("com.example.puzzles", promo.getTag());
    tap(promo);
    assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("utm_source%3DSurpriseEggsinterstitial"));
    // Closing hides the whole overlay.
    tap(activity.findViewById(R.id.imageButtonCloseInterstitial));
    assertEquals(View.GONE, overlay.getVisibility());
  }

  /**
   * In these tests ad type 1 is the one the banner draws from and 2 the interstitial.
   */
  private static RelatedApp app(String packageName, String image, int adType, double allocation) {
    RelatedApp app = new RelatedApp();
    app.setGooglePlayUrl(packageName);
    app.setImageName(image);
    app.setAdType(adType);
    app.setAllocation(allocation);
    return app;
  }

  @Test
  public void thePromoIsDrawnOnlyAmongItsAdTypeAndWithinTheAllocations() throws Exception {
    downloaded("a.png");
    MainActivity activity = launch();
    ImageButton promo = activity.findViewById(R.id.imageButtonRelatedBanner);
    // Both apps have the full allocation, so only the ad type can rule out interstitial.app.
    activity.talvaTro = Arrays.asList(app("interstitial.app", "a.png", 2, 100), app("banner.app", "a.png", 1, 100));
    activity.showRelatedBanner();
    assertEquals("banner.app", promo.getTag());

    promo.setTag(null);
    // With so small a share, the draw shows nothing and the tag stays unset.
    activity.talvaTro = Arrays.asList(app("rare.app", "a.png", 1, 1e-300));
    activity.showRelatedBanner();
    assertNull(promo.getTag());
  }
}
