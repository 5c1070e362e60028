/*
 * Sends info-level messages to android.util.Log while enabled is true.
 */
package app.talvatro;

import android.util.Log;

public abstract class Logger {
    private static boolean enabled = true;
    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
