/*
 * Checks SignInAccountCache against the SharedPreferences file it reads. The default account id is
 * stored under defaultGoogleSignInAccount, and the account's JSON under googleSignInAccount:
 * followed by that id. getInstance must give the same cache on every call, while the tests build
 * their own instances to read values written just before.
 */
package signin;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInAccountCacheTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final SharedPreferences prefs =
      app.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);

  @Test
  public void getInstanceGivesOneCacheAProcess() {
    assertSame(SignInAccountCache.getInstance(app), SignInAccountCache.getInstance(app));
  }

  @Test
  public void getSavedAccountReadsTheAccountSavedUnderTheDefaultId() {
    // commit writes synchronously, so the cache sees these values. The id 7 leads to key
    // googleSignInAccount:7, whose JSON supplies the email.
    prefs.edit().putString("defaultGoogleSignInAccount", "7")
        .putString("googleSignInAccount:7", "{\"id\":\"42\",\"email\":\"a@b.c\",\"expirationTime\":\"0\","
            + "\"obfuscatedIdentifier\":\"o7\",\"grantedScopes\":[\"email\"]}").commit();
    assertEquals("a@b.c", new SignInAccountCache(app).getSavedAccount().getEmail());
  }

  @Test
  public void getSavedAccountGivesNullWithoutIdOrJsonOrOnJsonThatDoesNotParse() {
    SignInAccountCache cache = new SignInAccountCache(app);
    // An empty id is no id, even with an account saved under the key it would build.
    prefs.edit().putString("defaultGoogleSignInAccount", "").putString("googleSignInAccount:", "{}").commit();
    assertNull(cache.getSavedAccount());
    // No JSON under this id; the account saved under another id is not it.
    prefs.edit().putString("defaultGoogleSignInAccount", "42").putString("googleSignInAccount:7", "{}").commit();
    assertNull(cache.getSavedAccount());
    // Saved JSON that does not parse also gives null rather than an exception.
    prefs.edit().putString("googleSignInAccount:42", "not json").commit();
    assertNull(cache.getSavedAccount());
  }
}
