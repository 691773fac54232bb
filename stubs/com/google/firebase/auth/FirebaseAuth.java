// Stand-in for Firebase (com.google.firebase), which no registry serves. No sign-in server can be had: a credential with a token signs in as the user its token names.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import org.json.JSONObject;

/**
 * Accepts a Google or Facebook credential with a token and makes the current user from it: a Google ID token
 * (a JWT) gives its sub, name, email and picture claims; any other token is the user's id.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "The " + (credential == null ? "missing" : credential.getProvider()) + " credential has no token."));
        }
        JSONObject claims = new JSONObject();
        String[] parts = credential.token.split("\\.");
        try {
            if (parts.length == 3) claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8"));
        } catch (Exception e) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The token cannot be read."));
        }
        FirebaseUser user = new TokenUser(claims.optString("sub", credential.token), claims.optString("name", null),
                claims.optString("email", null), claims.optString("picture", null));
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    private static final class TokenUser extends FirebaseUser {
        private final String uid, name, email, photo;

        TokenUser(String uid, String name, String email, String photo) {
            this.uid = uid;
            this.name = name;
            this.email = email;
            this.photo = photo;
        }

        @Override public String getUid() { return uid; }
        @Override public String getDisplayName() { return name; }
        @Override public Uri getPhotoUrl() { return photo == null ? null : Uri.parse(photo); }
        @Override public String getEmail() { return email; }
    }
}
