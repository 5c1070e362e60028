/*
 * Declares two static int values, BANNER as 1 and INTERSTITIAL as 2.
 */
package app.talvatro;

public abstract class StatusCodes {
    public static int BANNER = 1;
    public static int INTERSTITIAL = 2;
}
