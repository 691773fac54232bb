// Stand-in for Firebase (com.google.firebase), which no registry serves.
package com.google.firebase.ktx

/** The entry point of the Kotlin extensions (Firebase.auth ...). */
object Firebase
