package work;

/**
 * The network a piece of work needs.
 */
public enum NetworkType {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    TEMPORARILY_UNMETERED
}
