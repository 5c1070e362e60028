/*
 * Starts the app as the launcher would and checks the first screen. The level-one board must hold
 * five boxes of each of four types, the main image must show the first egg's opening stage, and
 * every bonus button must be locked. An app-open ad must be shown both at start and after a return
 * from the background. The rendered window is saved so the screen can be inspected.
 */
package pelletix.com.surpriseeggsclassic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import androidx.startup.InitializationProvider;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as a phone does it: MyApplication from the manifest, androidx.startup's provider,
 * then the launcher activity and a few seconds of its main looper. It writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
  /**
   * Drains every started intent, since getNextStartedActivity removes each one it returns, and
   * reports whether any was the ad screen; because of the drain, the second check sees only starts
   * after the resume.
   */
  private static boolean appOpenAdShown(MainActivity activity) {
    boolean shown = false;
    for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
      shown |= started.getComponent().getClassName().equals("com.google.android.gms.ads.AdActivity");
    }
    return shown;
  }

  @Test
  public void startsOnTheLevelOneBoardWithAnAppOpenAd() throws Exception {
    Robolectric.setupContentProvider(InitializationProvider.class, "pelletix.com.surpriseeggsclassic.androidx-startup");
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    ImageView main = activity.findViewById(R.id.my_image_view);
    // The main image arrives asynchronously, so the loop sleeps and idles the main looper until a
    // drawable is set, for at most 300 rounds of 10 ms.
    for (int i = 0; i < 300 && main.getDrawable() == null; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

    View root = activity.getWindow().getDecorView();
    Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(screen));
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    assertEquals(Map.of("kinder_egg_box", 5, "eaki_egg_box", 5, "frozen_egg_box", 5, "barbie_egg_box", 5),
        Board.boxCounts(activity));
    String firstEgg = Board.image(Board.egg(activity, 1)).replace("_box", "_1");
    Bitmap egg = BitmapFactory.decodeResource(activity.getResources(), Board.id(firstEgg));
    Bitmap shown = ((BitmapDrawable) main.getDrawable()).getBitmap();
    // The centre pixels of the decoded stage image and the displayed bitmap must match, showing
    // that the main image holds the first egg's stage.
    assertEquals(egg.getPixel(egg.getWidth() / 2, egg.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    assertFalse(activity.giftButton.isClickable() || activity.spinButton.isClickable() || activity.catButton.isClickable());

    assertTrue(appOpenAdShown(activity));
    // Sending the activity to the background for a second and then back must bring another
    // app-open ad.
    controller.pause().stop();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    controller.start().resume();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(appOpenAdShown(activity));
  }
}
