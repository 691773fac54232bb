// Stand-in for Firebase (com.google.firebase), which no registry serves. No sign-in server can be had: a credential with a token signs in as the user its token names.
package com.google.firebase.auth;

/** What a provider vouches for: its name and token. */
public class AuthCredential {
    private final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() { return provider; }
}
