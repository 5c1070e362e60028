/* Stand-in for Google Sign-In's GoogleSignInAccount (the sign-in service is not served here): built from the saved account JSON, keeping its id and email. */
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount {
    private final String id;
    private final String email;

    private GoogleSignInAccount(String id, String email) {
        this.id = id;
        this.email = email;
    }

    /**
     * Parses the saved account; throws JSONException when the text is not a JSON object.
     */
    public static GoogleSignInAccount p(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new GoogleSignInAccount(object.optString("id"), object.optString("email"));
    }
}
