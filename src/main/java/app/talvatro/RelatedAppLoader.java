/*
 * Obtains the related-apps JSON array from the network or from local storage and keeps the last
 * text and parsed array in static fields that both paths share. fetchArray downloads the text,
 * stores it in shared preferences and parses it; loadCachedArray reads the stored text back,
 * falling back to a bundled raw resource when nothing is stored. Both return the static
 * cachedArray, so when parsing fails they return the array parsed last, or null if none was.
 */
package app.talvatro;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

import app.media.RawRes;

public class RelatedAppLoader {

    /**
     * Static, so every loader instance sees the last array that parsed.
     */
    static JSONArray cachedArray;
    static String cachedJson = "";

    private void fetchRemoteJson(String url, Context context) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod("GET");
        // Reading the response code sends the request; for an error status getInputStream throws
        // IOException, so nothing is stored or changed.
        con.getResponseCode();
        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();
        try {
            while ((inputLine = in.readLine()) != null) {
                // Lines keep a newline here, while the raw-resource path joins lines with no
                // separator.
                response.append(inputLine + "\n");
            }
        } finally {
            in.close();
        }
        // The static text is set before the preference write, so fetchArray parses the new text
        // even though apply writes later.
        cachedJson = response.toString();
        SharedPreferences sp = context.getSharedPreferences("SurpriseEggsPelleTixPrefs", context.MODE_PRIVATE);
        PrefsStore prefsStore = new PrefsStore(context, sp);
        SharedPreferences.Editor editor = prefsStore.edit();
        editor.putString("SurpriseEggsRelatedApp", response.toString());
        editor.apply();
    }

    public JSONArray loadCachedArray(Context context) {
        StringBuffer response = new StringBuffer();
        String json = null;
        // Stays true when stored text was found and is cleared when the raw resource is read; it
        // picks which text becomes cachedJson.
        boolean staticFile = true;
        try {
            SharedPreferences sp = context.getSharedPreferences("SurpriseEggsPelleTixPrefs", context.MODE_PRIVATE);
            PrefsStore prefsStore = new PrefsStore(context, sp);
            json = prefsStore.getString("SurpriseEggsRelatedApp", null);
            if (json == null || json.isEmpty()) {
                // nothing stored yet: fall back to the bundled raw resource
                staticFile = false;
                BufferedReader in = null;
                try {
                    in = new BufferedReader(new InputStreamReader(
                            context.getResources().openRawResource(RawRes.extraSound)));
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (staticFile) {
            cachedJson = json;
        } else {
            cachedJson = response.toString();
        }
        try {
            cachedArray = new JSONArray(cachedJson);
        } catch (JSONException e) {
            Log.e("JSON Array", "Error parsing data " + e.toString());
        }
        return cachedArray;

    }

    /**
     * A failed download leaves cachedJson unchanged, so the previous text is parsed again.
     */
    public JSONArray fetchArray(String url, Context context) {

        try {
            fetchRemoteJson(url, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            cachedArray = new JSONArray(cachedJson);
        } catch (JSONException e) {
            Log.e("JSON Array", "Error parsing data " + e.toString());
        }
        return cachedArray;
    }

}
