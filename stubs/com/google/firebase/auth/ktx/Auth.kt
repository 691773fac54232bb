// Stand-in for Firebase (com.google.firebase), which no registry serves. No sign-in server can be had: a credential with a token signs in as the user its token names.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
