/*
 * Holds back work specs that require the device to be idle: a false tracker value matches and
 * ConstraintController sends onConstraintsNotMet, while true sends onConstraintsMet.
 */
package app.constraints;

import trackers.ConstraintTracker;

import model.WorkSpec;

public final class DeviceIdleController extends ConstraintController<Boolean> {
    @Override
    public boolean isConstrained(WorkSpec workSpec) {
        return workSpec.constraints.isDeviceIdle();
    }

    public DeviceIdleController(ConstraintTracker<Boolean> tracker) {
        super(tracker);
    }

    @Override
    public boolean matchesValue(Boolean value) {
        return !value.booleanValue();
    }
}
