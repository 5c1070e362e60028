package pelletix.com.surpriseeggsclassic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import androidx.startup.InitializationProvider;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start, as a phone does it; it also writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
  @Test
  public void startsOnTheLevelOneBoard() throws Exception {
    Robolectric.setupContentProvider(InitializationProvider.class, "pelletix.com.surpriseeggsclassic.androidx-startup");
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ImageView main = activity.findViewById(R.id.my_image_view);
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

    Map<Integer, Integer> boxes = new HashMap<>();
    for (int n = 1; n <= 20; n++) {
      ImageView egg = activity.findViewById(activity.getResources().getIdentifier("egg" + n, "id", activity.getPackageName()));
      boxes.merge(shadowOf(egg.getDrawable()).getCreatedFromResId(), 1, Integer::sum);
    }
    System.out.println(boxes);
    assertTrue(main.getDrawable() instanceof BitmapDrawable);
    assertFalse(activity.giftButton.isClickable());
    assertFalse(activity.spinButton.isClickable());
    assertFalse(activity.catButton.isClickable());
  }
}
