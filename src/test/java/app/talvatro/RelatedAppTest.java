/*
 * Tests the related-app data path: loadApps prefers a JSON copy saved in preferences over the
 * bundled one and drops entries that lack fields, and ImageCache downloads promo images. An
 * in-process https handler serves the images, records each fetched path, and returns a real PNG
 * or, for broken.png, bytes that do not decode. The repository and loader caches are static, so
 * they are reset after each test and mid-test to make each loadApps read afresh.
 */
package app.talvatro;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class RelatedAppTest {
  /** Image URLs fetched from the related-app server, which this test serves in-process. */
  private static final List<String> fetched = new ArrayList<>();
  /**
   * Built once by serveImages and null until then.
   */
  private static byte[] png;

  private final Context context = RuntimeEnvironment.getApplication();

  @After
  public void forgetCache() {
    RelatedAppRepository.cachedApps = null;
    RelatedAppLoader.cachedArray = null;
    RelatedAppLoader.cachedJson = "";
  }

  private static List<String> names(List<?> apps) {
    List<String> names = new ArrayList<>();
    // Each app becomes "playUrl/adType", such as "saved.app/2".
    for (Object app : apps) names.add(((RelatedApp) app).getGooglePlayUrl() + "/" + ((RelatedApp) app).getAdType());
    return names;
  }

  @Test
  public void theSavedCopyComesBeforeTheBundledJsonAndIncompleteEntriesAreDropped() {
    // With nothing saved, the bundled JSON gives these two apps in this order.
    assertEquals(Arrays.asList("com.example.colorbook/1", "com.example.puzzles/2"),
        names(RelatedAppRepository.loadApps(context, true)));

    // Without this, the second loadApps would return the first result from the static cache.
    forgetCache();
    // The second entry has only a Play URL, so it is dropped, and only saved.app remains.
    String saved = "[{\"GooglePlayURL\":\"saved.app\",\"ImageName\":\"s.png\",\"ID\":7,\"IsNative\":0,"
        + "\"IsFacebookNative\":0,\"Allocation\":50,\"AdType\":2},{\"GooglePlayURL\":\"no.type\"}]";
    // commit writes at once, so the value is in place before loadApps reads it.
    context.getSharedPreferences("SurpriseEggsPelleTixPrefs", 0).edit().putString("SurpriseEggsRelatedApp", saved).commit();
    assertEquals(Arrays.asList("saved.app/2"), names(RelatedAppRepository.loadApps(context, true)));
  }

  /**
   * URL.setURLStreamHandlerFactory may be set only once per JVM and throws an Error the second
   * time, hence the png guard and the lock.
   */
  private static synchronized void serveImages() throws Exception {
    if (png != null) return;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    png = out.toByteArray();
    // Returning null for other protocols leaves their default handlers in use.
    URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
      @Override
      protected URLConnection openConnection(URL url) throws UnknownHostException {
        // Only .png paths are served; anything else fails as an unknown host.
        if (!url.getPath().endsWith(".png")) throw new UnknownHostException(url.getHost());
        fetched.add(url.getPath());
        return new HttpURLConnection(url) {
          @Override public void connect() {}
          @Override public void disconnect() {}
          @Override public boolean usingProxy() { return false; }
          @Override public InputStream getInputStream() {
            // Three bytes that no image decoder accepts.
            return new ByteArrayInputStream(url.getPath().endsWith("broken.png") ? new byte[] {1, 2, 3} : png);
          }
        };
      }
    });
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes for real, so data that is no image gives no bitmap
  public void imagesAreDownloadedOnceAndNeverOutsideTheImageFolder() throws Exception {
    serveImages();
    RelatedApp inside = new RelatedApp();
    inside.setImageName("promo.png");
    RelatedApp outside = new RelatedApp();
    // A name with a parent-directory step, which must lead to no file and, as fetched shows, no
    // request.
    outside.setImageName("../escape.png");
    RelatedApp broken = new RelatedApp();
    broken.setImageName("broken.png");
    List<RelatedApp> apps = Arrays.asList(inside, outside, broken);
    // fetched is static and outlives each test, so it is emptied before counting.
    fetched.clear();

    new ImageCache().downloadImages(apps, context);
    assertTrue(ImageCache.getImageFile(context, "promo.png").length() > 0);
    assertFalse(ImageCache.getImageFile(context, "../escape.png").exists());
    assertFalse(ImageCache.getImageFile(context, "broken.png").exists());
    // The second pass skips promo.png, already on disk, but fetches broken.png again.
    new ImageCache().downloadImages(apps, context);
    // What did not decode is fetched again.
    assertEquals(Arrays.asList("//RelatedAppApi/promo.png", "//RelatedAppApi/broken.png", "//RelatedAppApi/broken.png"), fetched);
  }
}
