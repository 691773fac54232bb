package testutil

import android.app.Activity
import android.content.Intent
import android.util.Base64
import backend.TestBackend
import com.example.config.CLICK_INTERVAL
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Signs the user in as a user does: a finger on [login]'s Google entry (by default the sign-in screen the app opens
 * when a screen asks for a signed-in user), and Google's page answers with [name]'s account, whose ID token names it,
 * or with no account for a null [name]. With an account, returns once the app took the server's answer: "Login success",
 * or the restart dialog for another device's user (the device then carries that user's id, as after the restart).
 */
fun TestBackend.signInWithGoogle(
    name: String? = "Alex Green",
    login: SelectLoginActivity = Robolectric.buildActivity(SelectLoginActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SelectLoginActivity::class.java)).setup().get(),
): SelectLoginActivity {
    // The entry counts one tap in its click interval (a retry after a first answer comes later than that).
    Thread.sleep(CLICK_INTERVAL)
    tap(login.findViewById(R.id.google_login))
    // Without Play services the app falls back to Google's own sign-in page, the host's part.
    var page: Intent? = null
    waitFor {
        page = generateSequence { shadowOf(login).nextStartedActivityForResult }.map { it.intent }
            .firstOrNull { it.component?.className == SignInHubActivity::class.java.name }
        page != null
    }
    shadowOf(login).receiveResult(page!!, Activity.RESULT_OK, if (name == null) Intent() else googleAnswer(name))
    if (name == null) return login
    val restart = { login.supportFragmentManager.findFragmentByTag("ReStartDialog") != null }
    waitFor { restart() || ShadowToast.showedToast("Login success") }
    assertTrue("the sign-in came back", restart() || ShadowToast.showedToast("Login success"))
    return login
}

/** The Intent Google's sign-in page answers with: the account, its ID token a JWT with the person's claims. */
private fun googleAnswer(name: String): Intent {
    val email = name.lowercase().replace(' ', '.') + "@gmail.com"
    fun part(json: JSONObject) = Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    val claims = JSONObject().put("sub", (email.hashCode().toLong() and 0xffffffffL).toString()).put("name", name).put("email", email)
        .put("picture", "https://example.com/${email.substringBefore('@')}.png")
    val token = part(JSONObject().put("alg", "RS256")) + "." + part(claims) + ".signature"
    // The account as Play services keeps it (GoogleSignInAccount's own JSON form).
    val account = GoogleSignInAccount.zab(JSONObject().put("id", claims.getString("sub")).put("tokenId", token).put("email", email)
        .put("displayName", name).put("expirationTime", "9999999999").put("obfuscatedIdentifier", email).put("grantedScopes", org.json.JSONArray())
        .toString())
    return Intent().putExtra("googleSignInAccount", account)
}
