package app.talvatro;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the related-app values in the preferences it is given.
 */
public class PrefsStore {
    private final SharedPreferences preferences;

    public PrefsStore(Context context, SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
