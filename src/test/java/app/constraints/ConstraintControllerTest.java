/*
 * Tests the constraint controllers against real and stub trackers: ChargingController with
 * BatteryChargingTracker driven by Robolectric broadcasts, and the idle, storage and network
 * controllers with stub trackers whose state the test sets directly. One listener records each met
 * or not-met callback as a line such as "met a b", and last reads the newest. The tests check
 * which work each controller keeps, how that work is held back or released as the value changes,
 * that the receiver goes once no work needs it, and what a null value before any report does.
 */
package app.constraints;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static work.NetworkType.*;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import model.WorkSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import trackers.BatteryChargingTracker;
import trackers.ConstraintTracker;
import tracking.NetworkState;
import work.Constraints;

@RunWith(RobolectricTestRunner.class)
public class ConstraintControllerTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final List<String> heard = new ArrayList<>();
  private final ConstraintController.ConstraintListener<WorkSpec> listener =
      new ConstraintController.ConstraintListener<>() {
        public void onConstraintsMet(List<? extends WorkSpec> specs) { hear("met", specs); }
        public void onConstraintsNotMet(List<? extends WorkSpec> specs) { hear("not met", specs); }
      };

  private void hear(String what, List<? extends WorkSpec> specs) {
    // Ids are added in list order, so "not met a" means a was the only spec reported.
    for (WorkSpec spec : specs) what += " " + spec.id;
    heard.add(what);
  }

  private String last() {
    return heard.get(heard.size() - 1);
  }

  /**
   * The stub reports null to its first listener and registers nothing, so its value changes only
   * through setState.
   */
  private static <T> ConstraintTracker<T> tracker() {
    return new ConstraintTracker<>() {
      public T readSystemState() { return null; }
      public void startTracking() {}
      public void stopTracking() {}
    };
  }

  @Test
  public void chargingControllerFollowsTheBatteryBroadcasts() {
    // A sticky battery intent with plugged 0 makes readSystemState read false when tracking
    // starts.
    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
    // The receiver count before tracking, to compare with once tracking should have stopped.
    int receivers = shadowOf(app).getRegisteredReceivers().size();
    ChargingController controller = new ChargingController(new BatteryChargingTracker(app));
    controller.setListener(listener);
    WorkSpec a = new WorkSpec("a", new Constraints(NOT_REQUIRED, true, false, false));
    WorkSpec b = new WorkSpec("b", new Constraints(CONNECTED, false, true, true));
    // b does not ask for charging, so only a is reported, and it is not met on battery.
    controller.replaceWorkSpecs(List.of(a, b));
    assertEquals("not met a", last());
    assertTrue(controller.isConstrainedById("a"));
    assertFalse(controller.isConstrainedById("b"));

    app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
    // The broadcast is delivered on the main looper, so idling it runs the receiver and its
    // setState(true).
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("met a", last());
    assertFalse(controller.isConstrainedById("a"));

    controller.replaceWorkSpecs(List.of(b));
    // No remaining work asks for charging, so the tracker has unregistered its receiver.
    assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());

    // On battery again; cleared work is no longer tracked, so it is not constrained either.
    controller.replaceWorkSpecs(List.of(a));
    // The sticky battery intent still says plugged 0, so the fresh read gives false despite the
    // earlier power-connected broadcast.
    assertTrue(controller.isConstrainedById("a"));
    controller.clearWorkSpecs();
    assertFalse(controller.isConstrainedById("a"));
    assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
  }

  @Test
  public void eachControllerKeepsItsConstraintAndHoldsBackOnItsValue() {
    BatteryChargingTracker battery = new BatteryChargingTracker(app);
    // Each check passes work that asks only for the controller's constraint, work that asks for
    // everything else, the value that lets it run, and the values that hold it back.
    check(new ChargingController(battery), battery,
        List.of(new Constraints(NOT_REQUIRED, true, false, false)), new Constraints(UNMETERED, false, true, true), true, false);
    ConstraintTracker<Boolean> idle = tracker();
    check(new DeviceIdleController(idle), idle,
        List.of(new Constraints(NOT_REQUIRED, false, true, false)), new Constraints(UNMETERED, true, false, true), true, false);
    ConstraintTracker<Boolean> storage = tracker();
    check(new StorageNotLowController(storage), storage,
        List.of(new Constraints(NOT_REQUIRED, false, false, true)), new Constraints(UNMETERED, true, true, false), true, false);

    // Off is not connected, unvalidated is connected but not validated, and metered is connected
    // and validated but metered.
    NetworkState off = new NetworkState(false, false, true);
    NetworkState unvalidated = new NetworkState(true, false, true);
    NetworkState metered = new NetworkState(true, true, false);
    ConstraintTracker<NetworkState> network = tracker();
    // Both off and unvalidated hold back connected work, so this controller needs a validated
    // network.
    check(new NetworkConnectedController(network), network,
        List.of(new Constraints(CONNECTED, false, false, false)), new Constraints(UNMETERED, true, true, true), metered, off, unvalidated);
    // SDK 35: TEMPORARILY_UNMETERED counts too; validation does not matter here.
    network = tracker();
    // Unvalidated lets unmetered work run, while off and metered hold it back.
    check(new NetworkUnmeteredController(network), network,
        List.of(new Constraints(UNMETERED, false, false, false),
            new Constraints(TEMPORARILY_UNMETERED, false, false, false)),
        new Constraints(CONNECTED, true, true, true), unvalidated, off, metered);
  }

  /** Work carrying the constraint runs on runs, is held back on each of held; other work is never kept. */
  @SafeVarargs
  private <T> void check(ConstraintController<T> controller, ConstraintTracker<T> tracker,
      List<Constraints> carrying, Constraints other, T runs, T... held) {
    List<WorkSpec> specs = new ArrayList<>();
    String ids = "";
    for (Constraints constraints : carrying) {
      // Ids run in0, in1 and so on, and ids collects them as " in0 in1".
      specs.add(new WorkSpec("in" + specs.size(), constraints));
      ids += " in" + (specs.size() - 1);
    }
    specs.add(new WorkSpec("out", other));
    controller.replaceWorkSpecs(specs);
    controller.setListener(listener);
    // setState is called on the tracker directly, so for the charging case no broadcast is
    // involved.
    tracker.setState(runs);
    // For example "met in0 in1" for the two unmetered kinds; out never appears, as it lacks this
    // constraint.
    assertEquals("met" + ids, last());
    assertFalse(controller.isConstrainedById("in0"));
    for (T value : held) {
      tracker.setState(value);
      assertEquals("not met" + ids, last());
      for (int i = 0; i < carrying.size(); i++) assertTrue(controller.isConstrainedById("in" + i));
      // Work that does not ask for this constraint is never kept back by this controller.
      assertFalse(controller.isConstrainedById("out"));
    }
  }

  @Test
  public void aNullValueBeforeTheTrackerReportsIsNotMetYetNotConstrained() {
    // The stub tracker hands null to the first listener, as no value has been reported yet.
    DeviceIdleController controller = new DeviceIdleController(tracker());
    controller.setListener(listener);
    controller.replaceWorkSpecs(List.of(new WorkSpec("a", new Constraints(NOT_REQUIRED, false, true, false))));
    assertEquals("not met a", last());
    assertFalse(controller.isConstrainedById("a"));
  }
}
