package pelletix.com.surpriseeggsclassic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Drives MainActivity's board as a child's taps do, and reads what it shows. */
final class Board {
  private Board() {}

  /**
   * Starts MainActivity with frames paused, so that animations move only as the test lets time
   * pass (Robolectric otherwise runs every animation to its end at once).
   */
  static MainActivity launch() {
    ShadowChoreographer.setPaused(true);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle(20);
    return activity;
  }

  /** Lets time pass frame by frame, as a display's frames would. */
  static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idle();
    for (long done = 0; done < millis; done += 16) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - done)));
    }
  }

  static void tap(View view) {
    view.performClick();
    idle(0);
  }

  static ImageView egg(MainActivity activity, int n) {
    return activity.findViewById(activity.getResources().getIdentifier("egg" + n, "id", activity.getPackageName()));
  }

  static void tapImage(MainActivity activity, int times) {
    for (int i = 0; i < times; i++) tap(activity.findViewById(R.id.my_image_view));
  }

  /** A popped balloon blocks taps for a moment: wait for the board as a child would. */
  static void waitForBoard(MainActivity activity) {
    while ((Boolean) field(activity, "isBlocked")) idle(50);
  }

  /** Taps board egg n, then the main image through its stages until its toy shows. */
  static void open(MainActivity activity, int n) {
    waitForBoard(activity);
    tap(egg(activity, n));
    for (int i = 0; i < 6; i++) {
      waitForBoard(activity);
      tapImage(activity, 1);
    }
  }

  static void openAll(MainActivity activity) {
    for (int n = 1; n <= 20; n++) open(activity, n);
  }

  /** How many board eggs show each egg-box picture. */
  static Map<String, Integer> boxCounts(MainActivity activity) {
    Map<String, Integer> counts = new HashMap<>();
    for (int n = 1; n <= 20; n++) counts.merge(image(egg(activity, n)), 1, Integer::sum);
    return counts;
  }

  /** The name of the drawable that the main image was last asked to show. */
  static String shown(MainActivity activity) {
    return name((Integer) field(activity, "selectedDrawable"));
  }

  /** The name of the drawable that a view's image was set from. */
  static String image(ImageView view) {
    return name(shadowOf(view.getDrawable()).getCreatedFromResId());
  }

  static int id(String drawable) {
    return RuntimeEnvironment.getApplication().getResources().getIdentifier(drawable, "drawable",
        RuntimeEnvironment.getApplication().getPackageName());
  }

  static String name(int id) {
    return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
  }

  static PopupWindow latestPopup() {
    return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
  }

  private static Field declared(Object owner, String name) {
    try {
      Field field = owner.getClass().getDeclaredField(name);
      field.setAccessible(true);
      return field;
    } catch (NoSuchFieldException e) {
      throw new AssertionError(e);
    }
  }

  static Object field(Object owner, String name) {
    try {
      return declared(owner, name).get(owner);
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
  }

  static void set(Object owner, String name, Object value) {
    try {
      declared(owner, name).set(owner, value);
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
  }
}
