package tracking;

/**
 * Hears each new value of a ConstraintTracker.
 */
public interface ConstraintTrackerListener<T> {
    void onStateChanged(T value);
}
