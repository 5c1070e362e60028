/* Stand-in for Google Sign-In's GoogleSignInAccount (the sign-in service is not served here): built from the saved account JSON. */
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }

    /**
     * Parses the saved account; throws JSONException when the text is not a JSON object.
     */
    public static GoogleSignInAccount p(String json) throws JSONException {
        new JSONObject(json);
        return new GoogleSignInAccount();
    }
}
