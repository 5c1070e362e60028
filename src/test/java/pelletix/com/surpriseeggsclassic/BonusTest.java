/*
 * Drives the three bonus buttons of MainActivity (gift, spin wheel and cat) through Robolectric.
 * Each button must first unlock, then require a rewarded ad, and only then hand out a bonus egg
 * whose toy comes from that egg type's toy array. The helpers watchAd and openBonusEgg run in that
 * order, since an ad has to be rewarded before the button opens an egg. A fresh activity is
 * launched before every test.
 */
package pelletix.com.surpriseeggsclassic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pelletix.com.surpriseeggsclassic.Board.*;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rubikstudio.library.LuckyWheelView;

@RunWith(RobolectricTestRunner.class)
public class BonusTest {
  /**
   * Class name of the full-screen ad screen; a started intent naming it counts as proof that the
   * ad was shown.
   */
  private static final String AD_SCREEN = "com.google.android.gms.ads.AdActivity";
  private MainActivity activity;

  @Before
  public void start() {
    activity = launch();
  }

  /** Taps a locked bonus button, lets the "Video starting" popup count down and the ad reward it. */
  private void watchAd(ImageButton button) {
    tap(button);
    // The short wait lets the countdown popup appear before its text is read.
    idle(20);
    TextView startsIn = latestPopup().getContentView().findViewById(R.id.textView);
    assertTrue(startsIn.getText().toString().startsWith("Video starting in "));
    // About three seconds later the countdown has ended and the ad screen must have been started;
    // getNextStartedActivity also takes that intent off the queue, so later checks see only newer
    // starts.
    idle(3100);
    assertEquals(AD_SCREEN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  /** Opens the bonus egg behind a rewarded button and gives the toy it showed. */
  private String openBonusEgg(ImageButton button, String prefix) {
    tap(button);
    // A button that has been rewarded opens its egg type at the first stage, named prefix_egg_1.
    assertEquals(prefix + "_egg_1", shown(activity));
    // Five taps on the main image pass the remaining stages and reveal the toy; one more tap puts
    // the toy's small image on the button.
    tapImage(activity, 5);
    String toy = shown(activity);
    tapImage(activity, 1);
    assertEquals(toy + "_small", image(button));
    return toy;
  }

  @Test
  public void theGiftOpensAfterItsAd() {
    // With bonusBubbleAt at 1, the gift is still locked after one opened egg and becomes clickable
    // and animated after the second.
    Board.set(activity, "bonusBubbleAt", 1);
    open(activity, 1);
    assertFalse(activity.giftButton.isClickable());
    open(activity, 2);
    assertTrue(activity.giftButton.isClickable());
    assertTrue(activity.giftButton.getBackground() instanceof AnimationDrawable);

    // Closing the countdown popup cancels the ad: once the countdown time has passed, nothing has
    // started and the tag is still gift.
    tap(activity.giftButton);
    tap(latestPopup().getContentView().findViewById(R.id.closeWin));
    idle(3100);
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertEquals("gift", activity.giftButton.getTag());

    // The reward changes the tag and puts the gift egg box on the button.
    watchAd(activity.giftButton);
    assertEquals("21", activity.giftButton.getTag());
    assertEquals("gift_egg_box", image(activity.giftButton));
    String toy = openBonusEgg(activity.giftButton, "gift");
    assertTrue(toy, Arrays.asList((String[]) field(activity, "gift")).contains(toy));
  }

  @Test
  public void theSpinWheelGivesAnEggOfThePrizesType() {
    // With these two settings, the spin button is the one unlocked by the first opened egg.
    Board.set(activity, "bonusBubbleAt", 9);
    Board.set(activity, "bonusFruitAt", 0);
    open(activity, 1);
    assertTrue(activity.spinButton.isClickable());
    assertEquals("wheel_box", image(activity.spinButton));

    watchAd(activity.spinButton);
    View wheelPopup = latestPopup().getContentView();
    LuckyWheelView wheel = wheelPopup.findViewById(R.id.luckyWheel);
    assertNotNull(wheel);
    // The wheel stops on Dwarfs (slice 6), whose eggs are the board's dwarf eggs.
    wheel.startLuckyWheelWithTargetIndex(6);
    // The spin finishes within about four seconds; the prize then sets the egg type and the
    // button's box, and the wheel popup stays open about one more second.
    idle(4100);
    assertEquals("23", activity.spinButton.getTag());
    assertEquals(MainActivity.EggType.Dwarfs, activity.currentEggType);
    assertEquals("dwarf_egg_box", image(activity.spinButton));
    assertTrue(latestPopup().isShowing());
    idle(1100);
    assertFalse(latestPopup().isShowing());

    String toy = openBonusEgg(activity.spinButton, "dwarf");
    assertTrue(toy, Arrays.asList((String[]) field(activity, "dwarfs")).contains(toy));
  }

  @Test
  public void theWheelCanLandOnEveryPrize() {
    // The wheel is filled without being shown, and randomPrizeIndex is sampled 1000 times; the
    // number of distinct indices must equal the number of prizes.
    WheelFragment wheel = new WheelFragment();
    wheel.populateWheel(new LuckyWheelView(activity));
    Set<Integer> landed = new HashSet<>();
    for (int spin = 0; spin < 1000; spin++) landed.add(wheel.randomPrizeIndex());
    assertEquals(wheel.prizes.size(), landed.size());
  }

  @Test
  public void poppedBalloonsBringTheCatEgg() {
    // Six opened eggs bring a balloon, and after 1.5 s exactly one is on screen.
    for (int n = 1; n <= 6; n++) open(activity, n);
    ViewGroup balloons = activity.findViewById(R.id.balloonLayout);
    idle(1500);
    assertEquals(1, balloons.getChildCount());
    View balloon = balloons.getChildAt(0);
    long now = SystemClock.uptimeMillis();
    // A raw ACTION_DOWN at (1,1) pops the balloon, which leaves the layout at once; the cat button
    // unlocks only after a further 14 s, and no new balloon appears in between.
    balloon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    assertEquals(0, balloons.getChildCount());
    assertFalse(activity.catButton.isClickable());

    idle(14000);
    assertEquals(0, balloons.getChildCount());
    assertTrue(activity.catButton.isClickable());
    assertTrue(activity.catButton.getBackground() instanceof AnimationDrawable);

    watchAd(activity.catButton);
    assertEquals("cats_egg_box", image(activity.catButton));
    String toy = openBonusEgg(activity.catButton, "cats");
    assertTrue(toy, Arrays.asList((String[]) field(activity, "kittens")).contains(toy));
  }
}
