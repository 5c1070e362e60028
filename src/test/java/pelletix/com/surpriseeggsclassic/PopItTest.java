/*
 * Checks PopItActivity's round of 20 bubbles. Each tap pops one bubble and adds a point, a timer
 * counts down from 30, and the win popup appears once every bubble is popped or the time runs out.
 * Analytics shadows FirebaseAnalytics.logEvent so the screen-view event can be read back from
 * static fields. The Choreographer is paused, so frames and timers move only when a test advances
 * the clock.
 */
package pelletix.com.surpriseeggsclassic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pelletix.com.surpriseeggsclassic.Board.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PopItTest.Analytics.class)
public class PopItTest {
  /** Keeps the last analytics event logged. */
  @Implements(FirebaseAnalytics.class)
  public static class Analytics {
    /**
     * The fields are static so tests can read them without the shadow instance; start() resets
     * event because statics outlive a single test.
     */
    static String event;
    static Bundle params;

    @Implementation
    protected void logEvent(String name, Bundle bundle) {
      event = name;
      params = bundle;
    }
  }

  private PopItActivity activity;
  private View screen;
  private ViewGroup bubbles;
  private ActivityController<PopItActivity> controller;

  @Before
  public void start() {
    Analytics.event = null;
    // With the Choreographer paused, frame callbacks run only as idle advances the clock, so the
    // timings below are fully controlled.
    ShadowChoreographer.setPaused(true);
    controller = Robolectric.buildActivity(PopItActivity.class).setup();
    activity = controller.get();
    idle(20);
    screen = activity.findViewById(R.id.popItRoot);
    bubbles = screen.findViewById(R.id.bubbleList);
  }

  private void pop(int n) {
    tap(bubbles.getChildAt(n));
  }

  private String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private ImageView bubbleImage(int n) {
    return bubbles.getChildAt(n).findViewById(R.id.bubbleImage);
  }

  @Test
  public void poppingEveryBubbleShowsTheWinPopupWithTheScore() {
    assertEquals(20, bubbles.getChildCount());
    assertEquals("pop_bubble", image(bubbleImage(0)));
    idle(2000);
    for (int n = 0; n < 20; n++) {
      pop(n);
      // Popped bubbles cycle through eight images, bubble n showing bubble(n % 8 + 1); for
      // example, bubble 9 shows bubble2.
      assertEquals("bubble" + (n % 8 + 1), image(bubbleImage(n)));
      assertEquals(String.valueOf(n + 1), text(screen, R.id.scoreText));
    }
    // Popping all 20 within 2 s leaves 28 on the timer; the popup then comes between 450 and 550
    // ms later.
    assertEquals("28", text(screen, R.id.timerText));
    idle(450);
    assertNull(latestPopup());
    idle(100);
    PopupWindow popup = latestPopup();
    assertTrue(popup.isShowing());
    View win = popup.getContentView();
    assertEquals("Congratulation you won", text(win, R.id.popupTitle));
    assertEquals("20", text(win, R.id.popupScore));
    assertEquals("for 28 seconds. ", text(win, R.id.popupTime));

    // The timer has stopped, and a tap after the win opens no second popup.
    pop(0);
    idle(30_000);
    assertEquals("28", text(screen, R.id.timerText));
    assertSame(popup, latestPopup());

    // Closing the win popup also finishes the activity.
    tap(win.findViewById(R.id.popupCloseButton));
    assertFalse(popup.isShowing());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void whenTheTimeRunsOutThePopupShowsTheScoreReached() {
    assertTrue(((ViewGroup) screen.findViewById(R.id.adContainer)).getChildAt(0) instanceof AdView);
    // The banner in adContainer loads on start; the waterfall log line and a SCREEN_VIEW event
    // named PopItSCreen1 confirm both the load and the event.
    assertTrue(ShadowLog.getLogsForTag("waterfall").stream().anyMatch(l -> l.msg.equals("AdMob loaded ")));
    assertEquals(FirebaseAnalytics.Event.SCREEN_VIEW, Analytics.event);
    assertEquals("PopItSCreen1", Analytics.params.getString(FirebaseAnalytics.Param.SCREEN_NAME));

    pop(4);
    pop(7);
    // With only two bubbles popped, the time runs out between 29.9 and 30.6 s, and the popup still
    // shows the win title with the score 2.
    idle(29_900);
    assertNull(latestPopup());
    idle(700);
    View popup = latestPopup().getContentView();
    assertEquals("Congratulation you won", text(popup, R.id.popupTitle));
    assertEquals("2", text(popup, R.id.popupScore));

    tap(activity.findViewById(R.id.play_again));
    assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aPoppedBubblesTapAddsNothing() {
    // A second tap on the same bubble is ignored, so the score stays at 1.
    pop(3);
    pop(3);
    assertEquals("1", text(screen, R.id.scoreText));
  }

  @Test
  public void aScreenClosedMidRoundShowsNoPopupLater() {
    // Destroying the screen mid-round must stop the timer, so no popup appears well past its end.
    controller.pause().stop().destroy();
    idle(31_000);
    assertNull(latestPopup());
  }

  @Test
  public void theRewardedAndWheelScreensOpenWithTheirLayouts() {
    // Both screens must be declared in the manifest and inflate the named layout as the first
    // child of the content view.
    assertEquals(R.layout.rewarded_interstitial, layoutOf(RewardedInterstitial.class));
    assertEquals(R.layout.activity_wheel, layoutOf(WheelFragment.class));
  }

  private int layoutOf(Class<? extends Activity> screen) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
    assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
    Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
    return ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0).getSourceLayoutResId();
  }
}
