/*
 * Checks the reminder notifications. Starting MainActivity schedules exact wake-up alarms 1, 4, 8,
 * 13, 19 and 26 days ahead, each sending a broadcast to AlarmNotificationReceiver. The receiver
 * posts notification 1100 on the default channel with one of five messages. alarms() returns the
 * scheduled alarms in ScheduledAlarm's natural order so they can be paired with the day offsets.
 */
package pelletix.com.surpriseeggsclassic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pelletix.com.surpriseeggsclassic.Board.*;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
  private static final List<String> MESSAGES = Arrays.asList("What's hidden inside?", "Eggs with a surprise!",
      "Get ready for fun!", "Who like to open eggs?", "Get new surprise toy today!");
  private final Context app = RuntimeEnvironment.getApplication();

  private List<ScheduledAlarm> alarms() {
    List<ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    Collections.sort(alarms);
    return alarms;
  }

  @Test
  public void theStartSetsSixExactAlarmsDaysAhead() {
    MainActivity activity = launch();
    // A second start replaces the six alarms instead of adding six more.
    activity.checkScheduledNotification();
    List<ScheduledAlarm> alarms = alarms();
    int[] days = {1, 4, 8, 13, 19, 26};
    assertEquals(days.length, alarms.size());
    for (int i = 0; i < days.length; i++) {
      ScheduledAlarm alarm = alarms.get(i);
      Calendar expected = Calendar.getInstance();
      expected.add(Calendar.DAY_OF_MONTH, days[i]);
      // Each alarm may differ from now plus its offset by up to a minute; the gaps between alarms
      // grow as 3, 4, 5, 6 and 7 days.
      assertEquals(expected.getTimeInMillis(), alarm.triggerAtTime, 60_000);
      assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
      assertTrue(alarm.allowWhileIdle);
      assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
      assertEquals(AlarmNotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
  }

  @Test
  public void aFiredAlarmPostsTheReminder() {
    launch();
    // Firing the earliest alarm delivers its broadcast, and the short idle lets the receiver post
    // the notification.
    shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(alarms().get(0));
    idle(100);

    NotificationManager manager = app.getSystemService(NotificationManager.class);
    Notification notification = shadowOf(manager).getNotification(1100);
    assertEquals("default", notification.getChannelId());
    assertNotNull(manager.getNotificationChannel("default"));
    assertEquals("Surprise Eggs", notification.extras.getString(Notification.EXTRA_TITLE));
    assertTrue(MESSAGES.contains(notification.extras.getString(Notification.EXTRA_TEXT)));
    assertEquals(R.drawable.notification_icon, notification.getSmallIcon().getResId());
    assertNotNull(notification.getLargeIcon());
    assertTrue(shadowOf(notification.contentIntent).isActivity());
    assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    // Auto-cancel makes a tap dismiss the notification as it opens MainActivity.
    assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
  }

  @Test
  public void everyReminderMessageComesUp() {
    NotificationManager manager = app.getSystemService(NotificationManager.class);
    Set<String> seen = new HashSet<>();
    // Each direct onReceive replaces notification 1100 with a message of its own choosing; 300
    // calls must turn up all five messages.
    for (int i = 0; i < 300; i++) {
      new AlarmNotificationReceiver().onReceive(app, new Intent());
      seen.add(shadowOf(manager).getNotification(1100).extras.getString(Notification.EXTRA_TEXT));
    }
    assertEquals(new HashSet<>(MESSAGES), seen);
  }
}
