// Stand-in for Firebase (com.google.firebase), which no registry serves. No sign-in server can be had: every sign-in is refused.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
