/*
 * Selects work specs that need an unmetered network, and on Android R and later also those that
 * need a temporarily unmetered one, then holds them back while the network is down or metered.
 */
package app.constraints;

import android.os.Build;

import trackers.ConstraintTracker;

import model.WorkSpec;

import work.NetworkType;

import tracking.NetworkState;

public final class NetworkUnmeteredController extends ConstraintController<NetworkState> {
    @Override
    public boolean isConstrained(WorkSpec workSpec) {
        NetworkType requiredNetworkType = workSpec.constraints.getRequiredNetworkType();
        // Below R a TEMPORARILY_UNMETERED spec is not selected here, so this controller does not
        // track it.
        return requiredNetworkType == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED);
    }

    public NetworkUnmeteredController(ConstraintTracker<NetworkState> tracker) {
        super(tracker);
    }

    @Override
    public boolean matchesValue(NetworkState value) {
        // True when there is no connection at all, or when the connection is metered.
        return !value.isConnected() || !value.isNotMetered();
    }
}
