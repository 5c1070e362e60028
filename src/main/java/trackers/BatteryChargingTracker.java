/*
 * Gives ConstraintTracker a Boolean charging state: the first value comes from the sticky battery
 * broadcast, and while tracking, power connected and disconnected broadcasts are turned into
 * setState calls.
 */
package trackers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Whether the device is charging, from the battery broadcasts.
 */
public class BatteryChargingTracker extends ConstraintTracker<Boolean> {
    private final Context context;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only these two actions are registered, so connected gives true and disconnected
            // gives false.
            setState(Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()));
        }
    };

    public BatteryChargingTracker(Context context) {
        // The application context is held, so registering outlives any one activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Boolean readSystemState() {
        // The last battery broadcast is sticky: registering no receiver just returns it.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A plugged value of 0 means on battery; any other source counts as charging, and a
        // missing broadcast gives false.
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    @Override
    public void startTracking() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void stopTracking() {
        // Called by ConstraintTracker only when its last listener leaves.
        context.unregisterReceiver(receiver);
    }
}
