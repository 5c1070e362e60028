package trackers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import tracking.ConstraintTrackerListener;

/**
 * Follows one device state for its listeners. It tracks only while it has listeners; each new
 * listener is told the current value at once, and every listener hears each change.
 */
public abstract class ConstraintTracker<T> {
    private final Set<ConstraintTrackerListener<T>> listeners = new LinkedHashSet<>();
    private T currentState;

    /** The state right now, read when the first listener arrives. */
    public abstract T readSystemState();

    public abstract void startTracking();

    public abstract void stopTracking();

    public void addListener(ConstraintTrackerListener<T> listener) {
        if (listeners.add(listener)) {
            if (listeners.size() == 1) {
                currentState = readSystemState();
                startTracking();
            }
            listener.onStateChanged(currentState);
        }
    }

    public void removeListener(ConstraintTrackerListener<T> listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            stopTracking();
        }
    }

    public void setState(T newState) {
        if (currentState == newState || (currentState != null && currentState.equals(newState))) {
            return;
        }
        currentState = newState;
        for (ConstraintTrackerListener<T> listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(currentState);
        }
    }
}
