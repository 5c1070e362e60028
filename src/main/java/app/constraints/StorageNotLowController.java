/*
 * Holds back work specs that require storage not to be low: a false tracker value matches, so
 * ConstraintController reports them as not met until true arrives.
 */
package app.constraints;

import trackers.ConstraintTracker;

import model.WorkSpec;

public final class StorageNotLowController extends ConstraintController<Boolean> {
    @Override
    public boolean isConstrained(WorkSpec workSpec) {
        return workSpec.constraints.isStorageNotLow();
    }

    public StorageNotLowController(ConstraintTracker<Boolean> tracker) {
        super(tracker);
    }

    @Override
    public boolean matchesValue(Boolean value) {
        return !value.booleanValue();
    }
}
