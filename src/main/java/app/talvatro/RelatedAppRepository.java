/*
 * Builds and caches the list of RelatedApp objects and starts image downloads for them. loadApps
 * fills the static cachedApps from fetched JSON or, offline, from the loader's stored copy;
 * getApps returns a new list over that cache and loads offline only when the cache is null.
 * syncImages limits downloads with a timestamp in shared preferences and passes getApps' result to
 * ImageCache. All state is static, so every caller shares one cache.
 */
package app.talvatro;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RelatedAppRepository {
    private static boolean syncing;
    public static ArrayList cachedApps;
    public static List allApps;
    public static ArrayList loadApps(Context context, boolean loadOfflineCache) {
        // Rebuilds on an online request or when the cache is null or empty; an offline request
        // with entries cached returns them unchanged.
        if (!loadOfflineCache || (cachedApps == null || cachedApps.size() == 0)) {
            cachedApps = new ArrayList();
            RelatedAppLoader appLoader = new RelatedAppLoader();
            JSONArray data = null;
            if (!loadOfflineCache) {
                data = appLoader.fetchArray("https://talvatro.example//RelatedAppApi/SurpriseEggsRelatedApp.html", context);
            }
            // fetchArray gives null only when no array has been parsed yet; then the stored or
            // bundled copy is read.
            if (data == null) {
                data = appLoader.loadCachedArray(context);
            }
            if (data == null) {
                return cachedApps;
            }
            for (int i = 0; i < data.length(); i++) {
                // An object missing any of these keys is skipped and the others are still added.
                try {
                    JSONObject parent = data.getJSONObject(i);
                    RelatedApp relatedApp = new RelatedApp();
                    relatedApp.setGooglePlayUrl(parent.getString("GooglePlayURL"));
                    relatedApp.setImageName(parent.getString("ImageName"));
                    relatedApp.setAppId(parent.getInt("ID"));
                    // Only the value 1 counts as true; any other number gives false.
                    relatedApp.setNativeAd(parent.getInt("IsNative") == 1);
                    relatedApp.setFacebookNative(parent.getInt("IsFacebookNative") == 1);
                    relatedApp.setAllocation(parent.getInt("Allocation"));
                    relatedApp.setAdType(parent.getInt("AdType"));
                    cachedApps.add(relatedApp);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return cachedApps;
    }

    public static void syncImages(Context context) {
        if (!syncing) {
            try {
                SharedPreferences sp = context.getSharedPreferences("SurpriseEggsPelleTixPrefs", context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                Long lastSynchTime = sp.getLong("time_last_synch", 0);
                Calendar calendarLastAdded = Calendar.getInstance();
                calendarLastAdded.setTimeInMillis(lastSynchTime);
                // Example: a last sync at 10:00 makes calls before 14:00 return early; the default
                // 0 lets the first call run.
                calendarLastAdded.add(Calendar.HOUR, 4);
                // Images are synced at most once in four hours.
                if (Calendar.getInstance().before(calendarLastAdded)) {
                    return;
                }
                // Committed before downloading, so a sync that fails still waits four hours.
                editor.putLong("time_last_synch", Calendar.getInstance().getTimeInMillis());
                editor.commit();
                syncing = true;
                ImageCache i = new ImageCache();
                // Downloads run on the calling thread, one app after another.
                i.downloadImages(getApps(context), context);
            } finally {
                syncing = false;
            }
        }
    }

    public static List getApps(Context context) {
        List generatedApps = new ArrayList();
        // Only a null cache triggers loading; an empty list is copied as is.
        if (cachedApps == null) {
            cachedApps = loadApps(context, true);
        }
        for (Object object : cachedApps) {
            RelatedApp app = (RelatedApp) object;
            generatedApps.add(app);
        }
        allApps = generatedApps;
        return generatedApps;
    }
}
