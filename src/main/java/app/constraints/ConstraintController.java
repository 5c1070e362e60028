package app.constraints;

import trackers.ConstraintTracker;

import model.WorkSpec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tracking.ConstraintTrackerListener;

/**
 * Keeps the WorkSpecs that carry one constraint, and reports them to the listener whenever the
 * tracked value or the set changes.
 */
public abstract class ConstraintController<T> implements ConstraintTrackerListener<T> {
    private final List<String> matchingIds;
    private final List<WorkSpec> matchingWorkSpecs;
    private ConstraintListener<WorkSpec> listener;
    private final ConstraintTracker<T> tracker;
    private T value;

    public interface ConstraintListener<T> {
        void onConstraintsMet(List<? extends T> list);

        void onConstraintsNotMet(List<? extends T> list);
    }

    public abstract boolean isConstrained(WorkSpec workSpec);

    public abstract boolean matchesValue(T t);

    public ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
        this.matchingWorkSpecs = new ArrayList();
        this.matchingIds = new ArrayList();
    }

    @Override
    public void onStateChanged(T value) {
        // The value is stored before notifying, so isConstrainedById answers from the same value
        // the listener was just given.
        this.value = value;
        notifyListener(this.listener, value);
    }

    /**
     * This is false until the tracker has delivered a value. Otherwise it is true only if the
     * value matches and the id came from the last replaceWorkSpecs call, not cleared since.
     */
    public final boolean isConstrainedById(String workSpecId) {
        T t = this.value;
        return t != null && matchesValue(t) && this.matchingIds.contains(workSpecId);
    }

    /**
     * Rebuilds both lists from scratch. The tracker listener stays registered only while at least
     * one WorkSpec matches.
     */
    public final void replaceWorkSpecs(Iterable<WorkSpec> workSpecs) {
        this.matchingWorkSpecs.clear();
        this.matchingIds.clear();
        for (WorkSpec workSpec : workSpecs) {
            if (isConstrained(workSpec)) {
                this.matchingWorkSpecs.add(workSpec);
            }
        }
        // Ids are taken from matchingWorkSpecs, so both lists have the same size and order.
        Iterator<WorkSpec> it = this.matchingWorkSpecs.iterator();
        while (it.hasNext()) {
            this.matchingIds.add(it.next().id);
        }
        if (this.matchingWorkSpecs.isEmpty()) {
            this.tracker.removeListener(this);
        } else {
            this.tracker.addListener(this);
        }
        // Notifies with the cached value, which is still null if the tracker has not reported yet.
        notifyListener(this.listener, this.value);
    }

    /**
     * When nothing matches, the tracker is not called.
     */
    public final void clearWorkSpecs() {
        if (!this.matchingWorkSpecs.isEmpty()) {
            this.matchingWorkSpecs.clear();
            this.matchingIds.clear();
            this.tracker.removeListener(this);
        }
    }

    public final void setListener(ConstraintListener<WorkSpec> listener) {
        // Setting the same listener again does not send a repeat notification.
        if (this.listener != listener) {
            this.listener = listener;
            notifyListener(listener, this.value);
        }
    }

    private final void notifyListener(ConstraintListener<WorkSpec> constraintListener, T t) {
        List<WorkSpec> matchingWorkSpecs = this.matchingWorkSpecs;
        // Nothing is sent when no WorkSpec matches or no listener is set. A matching value holds
        // the work back, so it is not met; a null value takes the same branch as a matching one.
        if (!matchingWorkSpecs.isEmpty() && constraintListener != null) {
            if (t == null || matchesValue(t)) {
                constraintListener.onConstraintsNotMet(matchingWorkSpecs);
                return;
            }
            constraintListener.onConstraintsMet(matchingWorkSpecs);
        }
    }
}
