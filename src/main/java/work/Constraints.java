/*
 * Holds the conditions a WorkSpec waits for: one required network type and three flags, each of
 * which, when true, asks for that device state. All four are fixed at construction and only read
 * through the getters.
 */
package work;

/**
 * What must hold before a piece of work may run.
 */
public final class Constraints {
    private final NetworkType requiredNetworkType;
    private final boolean charging;
    private final boolean deviceIdle;
    private final boolean storageNotLow;

    /**
     * The tests use NOT_REQUIRED to ask for no network.
     */
    public Constraints(NetworkType requiredNetworkType, boolean charging, boolean deviceIdle, boolean storageNotLow) {
        this.requiredNetworkType = requiredNetworkType;
        this.charging = charging;
        this.deviceIdle = deviceIdle;
        this.storageNotLow = storageNotLow;
    }

    public NetworkType getRequiredNetworkType() {
        return requiredNetworkType;
    }

    public boolean isCharging() {
        return charging;
    }

    public boolean isDeviceIdle() {
        return deviceIdle;
    }

    public boolean isStorageNotLow() {
        return storageNotLow;
    }
}
