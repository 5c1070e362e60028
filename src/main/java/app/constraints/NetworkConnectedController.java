/*
 * Selects work specs whose required network type is CONNECTED and holds them back while the
 * network state is not connected or, from Android O on, not validated.
 */
package app.constraints;

import android.os.Build;

import trackers.ConstraintTracker;

import model.WorkSpec;

import work.NetworkType;

import tracking.NetworkState;

public final class NetworkConnectedController extends ConstraintController<NetworkState> {
    @Override
    public boolean isConstrained(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    public NetworkConnectedController(ConstraintTracker<NetworkState> tracker) {
        super(tracker);
    }

    @Override
    public boolean matchesValue(NetworkState value) {
        // Example: connected but not validated gives true on API 26 and later, which holds the
        // work back; below 26 the same state gives false, so the work counts as met.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? !value.isConnected() || !value.isValidated() : !value.isConnected();
    }
}
