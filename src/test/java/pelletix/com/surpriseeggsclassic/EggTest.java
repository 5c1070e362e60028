/*
 * Follows an egg on MainActivity's board from its first tap to its toy, then checks the level
 * flow. The last egg of a level leads through a rating popup and an ad to the next level's board;
 * after level ten it leads to the Completed screen, which starts a new game. Stage names come from
 * the box image's resource name: an egg of type prefix shows prefix_egg_1, two more prefix stages,
 * two shared kinder stages, and then a toy from the array named after the prefix.
 */
package pelletix.com.surpriseeggsclassic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pelletix.com.surpriseeggsclassic.Board.*;

import android.content.Intent;
import android.widget.ImageView;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EggTest {
  private MainActivity activity;

  @Before
  public void start() {
    activity = Board.launch();
  }

  @Test
  public void anEggOpensThroughItsStagesToItsToy() {
    ImageView egg = egg(activity, 3);
    String prefix = image(egg).replace("_egg_box", "");
    ImageView main = activity.findViewById(R.id.my_image_view);

    tap(egg);
    assertEquals(prefix + "_egg_1", shown(activity));
    String[] stages = {prefix + "_egg_2", prefix + "_egg_3", "kinder_egg_4", "kinder_egg_5"};
    for (String stage : stages) {
      tapImage(activity, 1);
      assertEquals(stage, shown(activity));
    }
    tapImage(activity, 1);
    String toy = shown(activity);
    assertTrue(toy, Arrays.asList((String[]) field(activity, prefix)).contains(toy));
    // While the toy is shown, the main image is scaled to 0.6; the next tap restores it to 1 and
    // marks the egg as opened. Since opened is indexed from zero, egg 3 is opened[2].
    assertEquals(0.6f, main.getScaleX(), 0.001f);

    tapImage(activity, 1);
    assertEquals(toy, shown(activity));
    assertEquals(1f, main.getScaleX(), 0.001f);
    assertEquals(toy + "_small", image(egg));
    assertTrue(activity.opened[2]);

    // Each tap on the main image while the toy is shown makes the egg bounce; clearing the
    // animation first lets every tap be checked separately.
    for (int i = 0; i < 2; i++) {
      egg.clearAnimation();
      activity.findViewById(R.id.my_image_view).performClick();
      assertNotNull(egg.getAnimation());
    }
    // The next tap moves to the egg held in eggSelected, which is still closed, and shows its
    // first stage.
    tapImage(activity, 1);
    int next = (Integer) field(activity, "eggSelected");
    assertFalse(activity.opened[next - 1]);
    assertEquals(image(egg(activity, next)).replace("_box", "_1"), shown(activity));

    // An opened egg only beeps and bounces: it is not opened again, and the egg being unwrapped
    // goes on to its own toy.
    String before = shown(activity);
    egg.clearAnimation();
    egg.performClick();
    assertNotNull(egg.getAnimation());
    assertEquals(toy + "_small", image(egg));
    assertEquals(before, shown(activity));
    // Six taps unwrap that egg to its toy and put it away, leaving the tapped opened egg as it
    // was.
    tapImage(activity, 6);
    assertEquals(toy + "_small", image(egg));
    assertTrue(activity.opened[next - 1]);
    assertEquals(shown(activity) + "_small", image(egg(activity, next)));
  }

  @Test
  public void theLastEggOfALevelLeadsToTheNextLevelsBoard() {
    openAll(activity);
    // About a second after the last egg the rating popup appears, and some 2.6 s later the ad
    // screen has been started; closing the popup then moves the game to level two.
    idle(1000);
    assertNotNull(latestPopup().getContentView().findViewById(R.id.ratingbar));
    idle(2600);
    assertEquals("com.google.android.gms.ads.AdActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    tap(latestPopup().getContentView().findViewById(R.id.popup_close));

    assertEquals(2, activity.currentLevel);
    assertEquals("background_2", name(shadowOf(activity.findViewById(R.id.container).getBackground()).getCreatedFromResId()));
    Map<String, Integer> level2 = new HashMap<>();
    level2.put("kinder_egg_box", 3);
    level2.put("eaki_egg_box", 5);
    level2.put("frozen_egg_box", 2);
    level2.put("barbie_egg_box", 3);
    level2.put("spider_egg_box", 2);
    level2.put("nemo_egg_box", 2);
    level2.put("frozendisney_egg_box", 3);
    // Level two holds 20 boxes over seven types (3+5+2+3+2+2+3), and none of them starts opened.
    assertEquals(level2, boxCounts(activity));
    for (boolean opened : activity.opened) assertFalse(opened);
  }

  @Test
  public void afterLevelTenTheCompletedScreenStartsANewGame() {
    // At level ten, openAll ends the game: Completed starts, and the level has already been reset
    // to one.
    activity.currentLevel = 10;
    openAll(activity);
    Intent completed = shadowOf(activity).getNextStartedActivity();
    assertEquals(Completed.class.getName(), completed.getComponent().getClassName());
    assertEquals(1, activity.currentLevel);

    Completed screen = Robolectric.buildActivity(Completed.class, completed).setup().get();
    tap(screen.findViewById(R.id.play_again));
    assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }
}
