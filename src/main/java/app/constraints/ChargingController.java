/*
 * Holds back work specs that require charging: a false value from the BatteryChargingTracker
 * matches, so ConstraintController reports those specs as not met.
 */
package app.constraints;

import trackers.BatteryChargingTracker;

import model.WorkSpec;

public final class ChargingController extends ConstraintController<Boolean> {
    @Override
    public boolean isConstrained(WorkSpec workSpec) {
        return workSpec.constraints.isCharging();
    }

    public ChargingController(BatteryChargingTracker tracker) {
        super(tracker);
    }

    @Override
    public boolean matchesValue(Boolean value) {
        return !value.booleanValue();
    }
}
