/*
 * Checks that BatteryChargingTracker reports the charging state to its listeners, starting from
 * the sticky battery broadcast and then following power connect and disconnect broadcasts.
 */
package trackers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryChargingTrackerTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private void send(String action) {
    app.sendBroadcast(new Intent(action));
    // Idling the main looper delivers each broadcast before the next one is sent.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void followsTheChargingStateFromTheBatteryBroadcasts() {
    // The sticky USB-plugged broadcast sets the starting state, which the new listener hears first
    // as true.
    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
    List<Boolean> heard = new ArrayList<>();
    new BatteryChargingTracker(app).addListener(heard::add);
    send(Intent.ACTION_POWER_DISCONNECTED);
    send(Intent.ACTION_POWER_CONNECTED);
    assertEquals(List.of(true, false, true), heard);
  }
}
