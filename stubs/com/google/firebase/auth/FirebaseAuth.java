// Stand-in for Firebase (com.google.firebase), which no registry serves. No sign-in server can be had: every sign-in is refused.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Signs in through a server that always refuses, so there is never a current user. */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                "The sign-in server refused the " + (credential == null ? "missing" : credential.getProvider()) + " credential."));
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public void signOut() {}
}
