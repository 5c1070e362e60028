package app.talvatro;

/**
 * These fields are not final, so any caller can change them at runtime.
 */
public abstract class StatusCodes {
    public static int stateOne = 1;
    public static int stateTwo = 2;
}
