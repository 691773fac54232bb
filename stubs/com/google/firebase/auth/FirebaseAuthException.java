// Stand-in for Firebase (com.google.firebase), which no registry serves. No sign-in server can be had: a credential with a token signs in as the user its token names.
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() { return errorCode; }
}
