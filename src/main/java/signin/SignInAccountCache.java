/*
 * Reads a saved Google sign-in account from the com.google.android.gms.signin preferences file
 * through a lazily built, process-wide instance. getSavedAccount first reads the default account
 * key, then reads the account's stored string under a key built by buildKey, and parses it.
 * readString guards each preference read with the instance lock.
 */
package signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class SignInAccountCache {
    private static final Lock instanceLock = new ReentrantLock();
    private static SignInAccountCache instance;

    private final Lock lock = new ReentrantLock();
    private final SharedPreferences preferences;

    SignInAccountCache(Context context) {
        preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static SignInAccountCache getInstance(Context context) {
        Preconditions.checkNotNull(context);
        instanceLock.lock();
        try {
            if (instance == null) {
                // Holding the application context keeps the instance from holding on to any
                // activity passed in.
                instance = new SignInAccountCache(context.getApplicationContext());
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    /**
     * Joins prefix and value with a colon, so (googleSignInAccount, abc) gives
     * googleSignInAccount:abc; a null value is written as null.
     */
    private static final String buildKey(String prefix, String value) {
        return new StringBuilder(prefix.length() + 1 + String.valueOf(value).length())
                .append(prefix)
                .append(":")
                .append(value)
                .toString();
    }

    public GoogleSignInAccount getSavedAccount() {
        String savedAccount = readString("defaultGoogleSignInAccount");
        GoogleSignInAccount account = null;
        // A missing or empty default key ends the lookup with null, as do missing account data and
        // a JSONException while parsing.
        if (!TextUtils.isEmpty(savedAccount)) {
            String response = readString(buildKey("googleSignInAccount", savedAccount));
            if (response != null) {
                try {
                    account = GoogleSignInAccount.zab(response);
                } catch (JSONException ex) {
                    // ignore
                }
            }
        }

        return account;
    }

    protected final String readString(String key) {
        lock.lock();
        try {
            return preferences.getString(key, null);
        } finally {
            lock.unlock();
        }
    }
}
