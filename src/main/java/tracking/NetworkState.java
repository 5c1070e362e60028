/*
 * Holds three network flags that the network constraint controllers compare against, set once in
 * the constructor and only read after that.
 */
package tracking;

/**
 * The device's network as the network constraints see it.
 */
public final class NetworkState {
    private final boolean connected;
    private final boolean validated;
    private final boolean notMetered;

    public NetworkState(boolean connected, boolean validated, boolean notMetered) {
        this.connected = connected;
        this.validated = validated;
        this.notMetered = notMetered;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isValidated() {
        return validated;
    }

    public boolean isNotMetered() {
        return notMetered;
    }
}
