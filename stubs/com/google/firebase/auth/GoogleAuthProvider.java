// Stand-in for Firebase (com.google.firebase), which no registry serves. No sign-in server can be had: a credential with a token signs in as the user its token names.
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    private GoogleAuthProvider() {}

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken != null ? idToken : accessToken);
    }
}
